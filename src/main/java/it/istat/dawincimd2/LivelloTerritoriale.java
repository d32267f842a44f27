package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Units are stored 0-based. The fields are null until they are set, so getNumElem throws on an
 * instance built with the empty constructor until setArrayUT is called.
 */
public class LivelloTerritoriale implements Serializable {
    private String codLivello;
    private String maxLivDettaglio;              
    private UnitaTerritoriale[] unitaTerr;    
    private String maxDettaglioVisibile;    
    
    
    public LivelloTerritoriale(){
    }
    
    /**
     * All three strings and the unit array must be non-null, because new String(null) throws
     * NullPointerException. Each unit is copied through its own copy constructor.
     */
    public LivelloTerritoriale( LivelloTerritoriale livello){
        this.codLivello=new String(livello.codLivello);
        this.maxLivDettaglio=new String(livello.maxLivDettaglio);
        this.unitaTerr= new UnitaTerritoriale[livello.getNumElem()];
        for (int i=0; i< livello.getNumElem();i++ ){
            this.unitaTerr[i]=new UnitaTerritoriale(livello.unitaTerr[i]);
        }
        this.maxDettaglioVisibile=new String(livello.maxDettaglioVisibile);
    }

    /**
     * Restituisce il numero di elementi presenti all'interno del livello geografico,
     * ossia numero di unita' geografiche apartenenti a tale livello
     * 
     * @return numero di unita' geografiche
     */
    public int getNumElem() {
    	return this.unitaTerr.length;
    }


    /**
     * restituisce il codice del livello geografico
     * 
     * @return il codice del livello geografico
     */
    public String getCodLiv(){
    	return this.codLivello;
    }

    /**
     * Restituisce il livello massimo di dettaglio di un livello geografico, ossia 
     * il massimo livello geografico raggiungibile a partire dalle unita' di questo livello
     * 
     * @return la stringa che rappresenta il livello
     */
    public String getMaxDett(){
    	return this.maxLivDettaglio;
    }

    /**
	 * @param i
	 * @return Restituisce il nome dell unita territoriale di posizione i.
	 */
	public String getNomeUT(int i){
		return this.unitaTerr[i].getNome();
	}

	/**
	 * @param i
	 * @return Restituisce il codice sistat dell'unita territoriale di posizione i.
	 */
	public int getCodSistatUT(int i){
		return this.unitaTerr[i].getCodSistat();
	}
	
	/**
	 * @param i
	 * @return Restituisce il valore del semaforo dell'unita territoriale di posizione i.
	 */
	public int getSemaforoUT(int i){
		return this.unitaTerr[i].getSemaforo();
	}
	
	/**
	 * @param i
	 * @return Restituisce il codice istat dell'unita territoriale di posizione i.
	 */
	public String getCodIstatUT(int i){
		return this.unitaTerr[i].getCodIstatUT();
	}
	
	/**
	 * @param i
	 * @return Restituisce il codice istat del padre dell' unita territoriale di posizione i.
	 */
	public String getCodIstatPadre(int i){
		return this.unitaTerr[i].getCodIstatPadre();
	}

	/**
	 * @param codLiv
	 * Inizializza il codice del livello
	 */
	public void setCodLiv(String codLiv){
	this.codLivello=new String(codLiv);
	}
	/**
	 * @param maxLivDett
	 * Inizializza il massimo livello di dettaglio del livello considerato
	 *  
	 */
	public void setMaxLivDett(String maxLivDett){
	this.maxLivDettaglio=new String(maxLivDett);
	}	
	
	/**
	 * @param maxDettVis
	 * Inizializza il massimo dettaglio visibile del livello considerato
	 *  
	 */
	public void setMaxDettVis(String maxDettVis){
	this.maxDettaglioVisibile=new String(maxDettVis);
	}
	
	/**
	 * @param unitaTerr
	 * Inizializza le unita territoriali del livello geografico considerato
	 */
	public void setArrayUT(UnitaTerritoriale[] unitaTerr){
	  // Stores the caller's array itself, so later changes made through either reference are seen
	  // by both.
	  this.unitaTerr=unitaTerr;
	}
	/**
	 * @param indice
	 * @param unitaTerr
	 * Imposta l'unita territoriale di posizione indice del livello geografico considerato
	 */
	public void setUnitaTerr(int indice,UnitaTerritoriale unitaTerr){
	  // setArrayUT must have been called first, and indice must be within that array.
	  this.unitaTerr[indice]=unitaTerr;
	}

	/**
	 * @param codIstat
	 * @return restituisce il codice sistat dato un codice istat, -1 se non trovato
	 */
	public int getCodSistatHavingCodIstat(String codIstat){
		// Returns the sistat code of the first unit with that istat code, not its position, or -1.
		// codIstat must not be null.
		int indice=-1;
		boolean trovato=false;
		int nElem=this.getNumElem();
		int i=0;
		while (i<nElem && !trovato){
			if (codIstat.equals(this.getCodIstatUT(i))){
				indice=this.getCodSistatUT(i);
				trovato=true;
			}
			else
				i++;
		}
		return indice;
	}
}
