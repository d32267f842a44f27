/*
 * Holds three integer codes and a name fixed at construction, plus a mutable indPag that is set
 * afterwards through setIndPag.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

public class GrandeComune implements Serializable 
{
	int codiceSistat;
	int codiceSistatProvincia;
	int codiceSistatRegione;
	String nomeUnita;
	/**
	 * Not set by the four-argument constructor, so it reads 0 until setIndPag is called.
	 */
	int indPag;

	public GrandeComune(int codiceSistat, int codiceSistatProvincia, int codiceSistatRegione, String nomeUnita)
	{
	    this.codiceSistat = codiceSistat;
	    this.codiceSistatProvincia = codiceSistatProvincia;
	    this.codiceSistatRegione = codiceSistatRegione;
	    this.nomeUnita = nomeUnita;
	}

	/**
	 * Copies every field through the getters, including indPag, which the other constructor leaves
	 * at 0.
	 */
	public GrandeComune(GrandeComune gc)
	{
		this.codiceSistat = gc.getCodSistat();
		this.codiceSistatProvincia = gc.getCodSistatProvincia();
		this.codiceSistatRegione = gc.getCodSistatRegione();
		this.nomeUnita = gc.getNomeUnita();
		this.indPag = gc.getIndPag();
	}
	
    public int getCodSistat() 
    {
        return codiceSistat;
    }

    public int getCodSistatProvincia() 
    {
        return codiceSistatProvincia;
    }   

    public int getCodSistatRegione() 
    {
        return codiceSistatRegione;
    }   

    public String getNomeUnita() 
    {
        return nomeUnita;
    }

    public int getIndPag() 
    {
        return indPag;
    }

    public void setIndPag(int indPag) 
    {
        this.indPag = indPag;
    }
}
