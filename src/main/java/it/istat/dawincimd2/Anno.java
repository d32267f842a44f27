/*
 * Holds a year label as a String with a visibility flag, which is false after construction unless
 * copied from another Anno.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Richiamato da ListaAnni.
 */
public class Anno implements Serializable
{
	String anno;
	boolean visibile;
	
	public Anno()
	{
		anno = "";
		visibile = false;
	}

	public Anno(String anno)
	{
		this.anno = anno;
		visibile = false;
	}

	public Anno(Anno oAnno)
	{
		this.anno = oAnno.anno;
		this.visibile = oAnno.visibile;
	}

}
