package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Questa classe serve per definire l'intera gerarchia territoriale
 *  di tutti gli anni.
 *  
 * E' costituita da tanti elementi quanti sono gli anni. 
 * Ogni anno contiene un determinato Territorio.
 */


public class ListaTerritoriale implements Serializable{

    /**
     * One Territorio per year, 0-based. Each Territorio holds levels, and each level holds units.
     */
    private Territorio listaTerr[];

    public ListaTerritoriale(Territorio listaTer[]) {
    	this.listaTerr=listaTer;
    }
    public ListaTerritoriale( ListaTerritoriale listaTer) {
    	// Copies each Territorio through its own copy constructor rather than sharing the
    	// elements.
    	this.listaTerr=new Territorio[listaTer.getNumElem()];
    	for (int i=0;i<listaTer.getNumElem();i++){
    		this.listaTerr[i]=new Territorio(listaTer.listaTerr[i]);
        }
    }

    public int getNumElem(){
        return this.listaTerr.length;
    }
    
    /**
	 * Restituisce il numero dei livelli territoriali presenti in un dato anno
	 * 
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return int che rappresenta il numero dei livelli
	 */
	public int getNumLivelliInAnno(String anno){
		// Stays 0 when the year is not present.
		int livelli = 0;
		int nElem = this.getNumElem();
		int i = 0;
		boolean trovato = false;
		while (i < nElem && !trovato) {
			if (this.listaTerr[i].getAnno().compareTo(anno) == 0) {
				livelli = this.listaTerr[i].getNumElem();
				trovato = true;
			} else {
				i++;
			}
		}
		return livelli;
	}

	/**
	 * Restituisce il numero delle unita' di un determinato livello territoriale in un dato anno
	 * 
	 * @param liv numero intero che rappresenta il livello territoriale
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return int che rappresenta il numero delle unita' 
	 */
	public int getNumUTNelLivEAnno(int liv ,String anno){
		// anno must be present. Otherwise indAnno is -1 and the array access throws
		// ArrayIndexOutOfBoundsException. The same applies to every per-year getter below.
		int indAnno = this.getIndiceDellAnno(anno);
		int numUT= this.listaTerr[indAnno].getNumUTDelLivello(liv);
		return numUT;
	}
	
	/**
	 * Restituisce il nome di una unita' territoriale in un dato anno
	 * 
	 * @param liv livello territoriale a cui appartiene l'unita' territoriale
	 * @param ut unita' di cui si vuole sapere il nome
	 *  @param anno dell'unita'
	 * @return String che rappresenta il nome dell'unita' 
	 */	 
	
	public String getNomeUT(int liv,int ut ,String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getNomeUT(liv,ut);
	}
	
	/**
	 * Restituisce il codiceIstat del padre di una data unita' territoriale in un dato anno
	 * 
	 * @param liv numero intero che rappresenta il livello territoriale
	 * @param ut numero intero che rappresenta l' unita' territoriale
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return String che rappresenta il codice istat del padre 
	 */
	public String getCodIstatPadreUT(int liv,int ut , String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getCodIstatPadreUT(liv, ut);
	}
	/**
	 * Restituisce il codiceSistat di una data unita' territoriale in un dato anno
	 * 
	 * @param liv numero intero che rappresenta il livello territoriale
	 * @param ut numero intero che rappresenta l' unita' territoriale
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return int che rappresenta il codice sistat 
	 */
	
	public int getCodSistatUT(int liv,int ut ,String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getCodSistatUT(liv,ut);
	}
	
	/**
	 * Restituisce il codiceIstat di una data unita' territoriale in un dato anno
	 * 
	 * @param liv numero intero che rappresenta il livello territoriale
	 * @param ut numero intero che rappresenta l' unita' territoriale
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return String che rappresenta il codice istat 
	 */

	public String getCodIstatUT(int liv,int ut, String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getCodIstatUT(liv,ut);
	}
	
	/**
	 * Restituisce il codiceSistat del padre di una data unita' territoriale in un dato anno
	 * 
	 * @param liv numero intero che rappresenta il livello territoriale
	 * @param ut numero intero che rappresenta l' unita' territoriale
	 * @param anno stringa che rappresenta l'anno in questione
	 * @return int che rappresenta il codice sistat del padre 
	 */	
	public int getCodSistatPadreUT(int liv,int ut , String anno){	
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getCodSistatPadreUT(liv,ut);
	}

	/**
	 * Restituisce il valore del semaforo di un unita' geografica in un dato anno.
	 * 
	 * @param liv determina il livello geografico a cui appartiene
	 * @param ut determina l'unita' territoriale
	 * @param anno rappresenta l'anno in esame
	 * @return il valore del semaforo
	 */
	public int getSemaforoUT(int liv,int ut ,String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getSemaforoUT(liv,ut);
	}

	/**
	 * Restituisce il codice geografico di un livello territoriale di un dato anno
	 * in quanto tale codice puo' cambiare da anno ad anno.
	 * 
	 * @param liv determina il livello geografico di cui si vuole sapere il codice
	 * @param anno rappresenta l'anno in questione
	 * @return il codice
	 */public String getCodLiv(int liv,String anno){
	 	int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getCodLiv(liv);
	 }
	
	public String getMaxDettUT(int liv,int ut , String anno){
		int indAnno = this.getIndiceDellAnno(anno);
		return this.listaTerr[indAnno].getMaxDettUT(liv);
	}

	/**
	 * @param anno
	 * @return restituisce l'indiceDell'anno passato come parametro.
	 */
	public int getIndiceDellAnno(String anno){
		// The result is 0-based, unlike ListaTavole.getIndiceDellAnno, which starts from 1. A
		// missing year gives -1.
		int indiceAnno=-1;
		int nAnni=this.getNumElem();
		boolean trovato=false;
		int i=0;
		while (i<nAnni && !trovato){
			if (this.listaTerr[i].getAnno().compareTo(anno)==0){
				indiceAnno=i;
				trovato=true;
			}
			else{
				i++;
			}
		}
		return indiceAnno;
	}
    	
	/**
	 * @param codSistat
	 * @return restituisce una stringa che rappresenta la territorialita' corrente da usare nelle scritte in alto
	 */
	public String getTerrSelection( int codSistat, String anno, String tipoGiustapposizione) {
		// For example, tipo "3" gives "<name> (dettaglio provinciale)".
		final String nomeTerr = getNomeTerr(codSistat,anno);
		return nomeTerr + " (dettaglio " + getNomeDettaglio( tipoGiustapposizione ) + ")";
	}
	public String getTerrSelection( int codSistat, String anno, String tipoGiustapposizione, boolean isItaliana) {
		final String nomeTerr = getNomeTerr(codSistat,anno);
                String rit;
                // Word order differs by language. With tipo 3, Italian gives "<name> (dettaglio
                // provinciale)" and English gives "<name> (province detail)".
                if(isItaliana) {
                  rit= nomeTerr + " (dettaglio " + getNomeDettaglio( tipoGiustapposizione ,isItaliana) + ")";
                 }
                else {
                  rit= nomeTerr + " (" + getNomeDettaglio( tipoGiustapposizione ,isItaliana) + " detail)";  
                }
		return rit;
	}
	
	/**
	 * @param tipG
	 * @return restituisce il tipo di livello di dettaglio da usare come prefisso al nometerritorio
	 */
	public String getPrefDettaglio(String tipG) {
		// Codes "0", "1" and any unknown code add no prefix.
		String rit="";
		if (tipG.compareTo("0")==0) {
			rit="";	
		}
		else if (tipG.compareTo("1")==0)  {
			rit="";
		}
		else if (tipG.compareTo("2")==0)  {
			rit="regione";
		}
		else if (tipG.compareTo("3")==0)  {
			rit="provincia di";
		}
		else if (tipG.compareTo("4")==0) {
			rit="comune di";	
		}
		return rit;
	}
	
	/**
	 * @param tipG
	 * @return restituisce il nome del livello di dettaglio
	 */
	public String getNomeDettaglio(String tipG) {
		// Only this String version and the single-language int version know code 5.
		String rit="";
		if (tipG.compareTo("0")==0) {
			rit="nazionale";	
		}
		else if (tipG.compareTo("1")==0) {
			rit="ripartizionale";
		}
		else if (tipG.compareTo("2")==0)  {
			rit="regionale";
		}
		else if (tipG.compareTo("3")==0)  {
			rit="provinciale";
		}
		else if (tipG.compareTo("4")==0)  {
			rit="comunale";
		}
		else if (tipG.compareTo("5")==0)  {
			rit="loc. abitate";
		}
		return rit;
	}
	
    protected String getNomeDettaglio(String tipG, boolean isItaliana) {
        // tipG must be numeric, or Integer.parseInt throws NumberFormatException.
        return getNomeDettaglio(Integer.parseInt(tipG), isItaliana);
    }	
	
	/**
	 * @param tipG
	 * @return restituisce il nome del livello di dettaglio, in italiano o in inglese
	 */
	public String getNomeDettaglio(int tipG, boolean isItaliana) {
	    // This version has no wording for code 5, so code 5 is treated like an unknown code.
	    String rit="";
	    if (tipG== 0) {
	        rit=(isItaliana)?"nazionale":"nation";	
	    }
	    else if (tipG== 1) {
	        rit=(isItaliana)?"ripartizionale":"area";
	    }
	    else if (tipG== 2)  {
	        rit=(isItaliana)?"regionale":"region";
	    }
	    else if (tipG== 3)  {
	        rit=(isItaliana)?"provinciale":"province";
	    }
	    else if (tipG== 4)  {
	        rit=(isItaliana)?"comunale":"municipality";
	    }
	    return rit;
	}	
	
	/**
	 * @param tipG
	 * @return restituisce il nome del livello di dettaglio
	 */
	public String getNomeDettaglio(int tipG) {
		String rit="";
		if (tipG== 0) {
			rit="nazionale";	
		}
		else if (tipG== 1) {
			rit="ripartizionale";
		}
		else if (tipG== 2)  {
			rit="regionale";
		}
		else if (tipG== 3)  {
			rit="provinciale";
		}
		else if (tipG== 4)  {
			rit="comunale";
		}
		else if (tipG== 5)  {
			rit="loc. abitate";
		}
		return rit;
	}
	
     /**
     * @param codSistat
     * @param anno
     */
    public String getNomeTerr(int codSistat, String anno) {
        // The level and the position come from two separate scans in the same order, so together
        // they point to the same unit. A code missing in that year yields -1 for both, and the
        // lookup throws.
        int indLivTer=this.getIndiceLivTer( codSistat, anno );
        int indTer=this.getIndiceUT( codSistat, anno );
        return this.getNomeUT( indLivTer, indTer ,anno);
    }
    
    /**
     * Overloads the (liv, ut, anno) version. Here the unit is located by code, in the same way as
     * getNomeTerr.
     */
    public int getSemaforoUT(int codSistat, String anno) {
        int indLivTer=this.getIndiceLivTer( codSistat, anno );
        int indTer=this.getIndiceUT( codSistat, anno );
        return this.getSemaforoUT( indLivTer, indTer ,anno);
    }
    
    /**
     * Gets the index of the unit among all the units of a time period
     * @param codSistat the sistat code of the unit
     * @param anno the year of interest
     * @return the index of the unit
     */
    public int getIndiceUT(int codSistat,String anno) {
    	// The result is the position of the unit within its own level, not within the whole year.
    	// Use it together with getIndiceLivTer. The search stops at the first year equal to anno
    	// and at the first unit with the code, scanning levels in order.
    	int k=0,kk=0;
    	boolean trovatoAnno=false;
    	boolean trovato=false;
    	int indice=-1;
    	int numeroAnni=this.getNumElem();
    	int numeroLivelli;
    	int numeroUnitaTerritoriali;
    	while (!trovatoAnno && k<numeroAnni ) {
    		String annoQuesto=this.listaTerr[k].getAnno();
    		if (annoQuesto.compareTo(anno)==0)  {
    			trovatoAnno=true;
    			numeroLivelli =this.listaTerr[k].getNumElem();   			
    			// The !trovato test stops the scan at the level where the unit is found.
    			for (int j=0; j<numeroLivelli && !trovato; j++) {
    				numeroUnitaTerritoriali=this.listaTerr[k].getNumUTDelLivello(j);
    				kk=0;
    				
    				while (!trovato && kk< numeroUnitaTerritoriali) {
    					int codSistatQuesto=this.listaTerr[k].getCodSistatUT(j,kk);
    					if (codSistatQuesto==codSistat) {
    						indice=kk;
    						trovato=true;
    					}
    					kk++;
    				}//while UT
    			}//for livelli
    		}//if anno    		
    		k++;
    	}
    	return indice;
    }
    
      /**
	 * Gets the level for the unit
	 * @param codSistat the sistat code of the unit
	 * @param anno the year of interest
	 * @return the index level of the unit
	 */
	public int getIndiceLivTer(int codSistat,String anno){
		 	// Uses the same scan order as getIndiceUT, which keeps the two results consistent.
		 	// Returns the level index, or -1 if the year or the code is not found.
		 	int k=0;
	    	boolean trovatoAnno=false;
	    	boolean trovato=false;
	    	int indice=-1;
	    	int numeroAnni=this.getNumElem();
	    	int numeroLivelli;
	    	int numeroUnitaTerritoriali;
	    	while (!trovatoAnno && k<numeroAnni ) { //cerco l'anno della unita
	    		String annoQuesto=this.listaTerr[k].getAnno(); 		
	    		if (annoQuesto.compareTo(anno)==0)  { //ho trovato l'anno
	    			trovatoAnno=true;
	    			numeroLivelli =this.listaTerr[k].getNumElem();   
	    			int j=0;
	     			while (j<numeroLivelli && !trovato) {  //guardo tutti i livelli
	    				numeroUnitaTerritoriali=this.listaTerr[k].getNumUTDelLivello(j);
	    				int kk=0;    				
	    				while (!trovato && kk< numeroUnitaTerritoriali ) {   //guardo tutte le unita a quel livello
	    					int codSistatQuesto=this.listaTerr[k].getCodSistatUT(j,kk);
	    					if (codSistatQuesto==codSistat) {   //ho trovato il codsistat della unita
	    						indice=j;
	    						trovato=true;
	    					}
	    					kk++;
	    				}//while UT
	    				j++;
	    			}//while livelli
	    		}//if anno    		
	    		k++;
	    	}
	    	return indice;
	}    	 
}
