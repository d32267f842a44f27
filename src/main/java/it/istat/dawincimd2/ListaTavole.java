package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Tables are numbered from 1 and slot 0 of the array is not a table. Every loop here runs from 1
 * to getNumElem().
 */
public class ListaTavole implements Serializable  {
  private TavolaSemplice tavole[];

  public ListaTavole(TavolaSemplice[] listaTavole) {
    this.tavole=listaTavole;
  }
  public ListaTavole(ListaTavole listaTavole) {
    int numElem=listaTavole.getNumElem();
    // Allocates one extra slot so that indices 1..numElem line up with the source. Slot 0 stays
    // null.
    this.tavole=new TavolaSemplice[numElem+1];
    for (int i=1;i<=numElem;i++){
        this.tavole[i]=new TavolaSemplice(listaTavole.tavole[i]);
    }
  }
  public int getNumElem() {
    // Subtracts the unused slot 0.
    return this.tavole.length-1;
  }
  public String getIdTav(int indice) {
    return this.tavole[indice].idTav;
  }
  public String getTitoloTav(int indice) {
    return this.tavole[indice].titolo;
  }
  public int getIndSeqTav(int indice) {
    return this.tavole[indice].indSeqTav;
  }
  public int getNumDecTav(int indice) {
    return this.tavole[indice].numDec;
  }
  public boolean isVisibileTav(int indice) {
    return this.tavole[indice].visibile;
  }
  public int getNumClDiTav(int indiceTav) {
    return this.tavole[indiceTav].numClassif;
  }
  public int getIndClDiTavola(int indiceTav, int indiceCl) {
    // Classification indices start at 1 and are stored from 0. For example, indiceCl=1 reads
    // indCl[0].
    return this.tavole[indiceTav].indCl[indiceCl-1];
  }
  public String getIdClDiTavola(int indiceTav, int indiceCl) {
    return this.tavole[indiceTav].idCl[indiceCl-1];
  }
  public int getIndOggDiTavola(int indiceTav) {
    return this.tavole[indiceTav].indOgg;
  }
  public String getIdOggDiTavola(int indiceTav) {
    return this.tavole[indiceTav].idOgg;
  }
  public int getNumAnniDiTav(int indiceTav) {
    return this.tavole[indiceTav].numAnni;
  }
 
  public String[]getAnniDiTavola(int indiceTav) {
    return this.tavole[indiceTav].anni;
  }
 
  public String getAnnoDiTavola(int indiceTav,int indiceAnno) {
    // Year indices start at 1, so indiceAnno=1 reads anni[0].
    return this.tavole[indiceTav].anni[indiceAnno-1];
  }
  
  /**
   * restituisce il maxLivDett di una tavola per tutti i suoi anni
   * 
   * @param indiceTav
   * @return array contenente il max liv dett. di una tavola per ogni anno
   */
  public String[] getMaxLivDettDiTavola(int indiceTav){
	  return this.tavole[indiceTav].maxLivDett;
  }

  /**
   * restituisce il maxLivDett di una tavola per un dato anno
   * 
   * @param indiceTav indice della tavola
   * @param indiceAnno indice dell'anno, a partire da 1
   * @return stringa contenente il max liv dett. di tavola in un dato anno
   */
  public String getMaxLivDettDiTavola(int indiceTav,int indiceAnno){
	  return this.tavole[indiceTav].maxLivDett[indiceAnno-1];
  }
  
  /**
   * Restituisce il maxLivDett di una tavola in un dato anno
   * 
   * @param indiceTav
   * @param anno stringa che rappresenta l'anno in questione
   * @return stringa che rappresenta il maxLivDett della tavola nell'anno passato
   */
  public String getMaxLivDettDiTavolaInAnno(int indiceTav, String anno){
	  // anno must be one of the table's years. Otherwise getIndiceDellAnno gives -1, the array
	  // index becomes -2 and the access throws. The same holds for every ...InAnno method.
	  return this.getMaxLivDettDiTavola(indiceTav,this.getIndiceDellAnno(indiceTav, anno));
  }

  public int getLTMTdiTavola(int indiceTav,int indiceAnno) {
    return this.tavole[indiceTav].LTMT[indiceAnno-1];
  }
  public int getLTMVdiTavola(int indiceTav,int indiceAnno) {
    return this.tavole[indiceTav].LTMV[indiceAnno-1];
  }   
  public int getLTMTdiTavolaInAnno(int indiceTav,String anno) {
    return this.getLTMTdiTavola(indiceTav,this.getIndiceDellAnno(indiceTav, anno));
  }
  public int getLTMVdiTavolaInAnno(int indiceTav,String anno) {
    return this.getLTMVdiTavola(indiceTav,this.getIndiceDellAnno(indiceTav, anno));
  }   
  /**
   * verifica se il semaforo della tavola è rosso confrontando LTMT e LTMV con il valore -1;
   * 
   * @param numeroTavola
   * @param anno
   * @return true se il semaforo è rosso
   */
  
  public boolean isSemaforoRossoTavola(int numeroTavola, String anno){
	  // The light is red only when both values are -1. A single -1 is not enough.
	  if (this.getLTMTdiTavolaInAnno(numeroTavola,anno)==-1 && this.getLTMVdiTavolaInAnno(numeroTavola,anno)==-1) 
		  return true;
	  else
		  return false;
  }
  
  public int[] getSemaforiDiTavola(int indiceTav){
	  return this.tavole[indiceTav].semaforo;
  }
  
  /**
   * restituisce il colore del semaforo di una tavola per un dato anno
   * 
   * @param indiceTav indice della tavola
   * @param indiceAnno indice dell'anno, a partire da 1
   * @return colore semaforo di una tavola in un dato anno
   */
  public int getSemaforoDiTavola(int indiceTav,int indiceAnno){
	  return this.tavole[indiceTav].semaforo[indiceAnno-1];
  }
 
  /**
   * Restituisce il colore del semaforo di una tavola in un dato anno
   * 
   * @param indiceTav
   * @param anno stringa che rappresenta l'anno in questione
   * @return int che rappresenta il colore del semaforo di una tavola nell'anno passato
   */
  public int getSemaforoDiTavolaInAnno(int indiceTav, String anno){
	  return this.getSemaforoDiTavola(indiceTav,this.getIndiceDellAnno(indiceTav, anno));
  }

  /**
   * Returns the first table, from 1, whose id equals idTav, or -1. idTav must not be null.
   */
  public int getIndDiTavHavingId(String idTav){
      int indTav=-1;
      boolean trovato=false;
      int nElem=this.getNumElem();
      int i=1;
      while (i<=nElem && !trovato){
          if (idTav.compareTo(this.getIdTav(i))==0) {
              indTav=i;
              trovato=true;
          }
          else
              i++;
      }
      return indTav;
  }  
  /**
   * Returns the first table, from 1, with that sequence index, or -1.
   */
  public int getIndDiTavHavingSeq(int indSeq){
      int indTav=-1;
      boolean trovato=false;
      int nElem=this.getNumElem();
      int i=1;
      while (i<=nElem && !trovato){
          if (indSeq==this.getIndSeqTav(i)) {
              indTav=i;
              trovato=true;
          }
          else
              i++;
      }
      return indTav;
  }
  public void setVisibileTav(int indice, boolean visibile) {
    this.tavole[indice].visibile=visibile;
  }
  public void setIndOggDiTavola(int indiceTav, int indOgg) {
     this.tavole[indiceTav].indOgg=indOgg;
   }  
   public void setIndClDiTavola(int indiceTav, int indiceCl,int indClTemp ) {
     this.tavole[indiceTav].indCl[indiceCl-1]=indClTemp;
   }  

    /**
     * Restituisce l'indice per accedere alle caratteristiche di un anno di una
     * tavola. Ogni tavola ha le sue caratteristiche per ogni anno.
     * 
     * @param indiceTav l'indice della tavola
     * @param anno la stringa contenente l'anno
     * @return un indice per accedere alle caratteristiche della tavola, -1 se l'anno non c'e'.
     */
    public int getIndiceDellAnno(int indiceTav, String anno) {
		// The result is 1-based, matching getAnnoDiTavola, so it can be passed straight to the
		// other ...(indiceTav, indiceAnno) getters.
		int indiceAnno=-1;
		boolean trovato=false;
        int maxIndice=this.getNumAnniDiTav(indiceTav);
		int ii=1;
		while (ii<=maxIndice && !trovato){  
			if (this.getAnnoDiTavola(indiceTav,ii).compareTo(anno)==0){
				trovato=true;
				indiceAnno=ii;
			}
			else{
				ii++;
			}
		}
		return indiceAnno;
	}    
  
   private void  resetVisibilitaTavole(){
    int numElem= this.getNumElem();
    for (int i=1; i<=numElem; i++){
        this.setVisibileTav(i,false);
    }
  }

  /**
   * Verifica quali sono le tavole da mettere in lista in base alle scelte
   * dell'utente. Tali scelte sono indicate nella struttura in memoria: numClSel
   * determina quante classificazioni sono selezionate, selOgg e' l'indice
   * dell'oggetto selezionato.
   * Se numClSel e selOgg sono zero vengono messe in lista le tavole valide
   * senza classificazioni.
   * Se numClSel non e' zero vengono messe in lista le tavole valide con oggetto
   * combinabile che hanno un numero di classificazioni (numClassif) pari a
   * numClSel e contengono tutte le classificazioni selezionate.
   * Altrimenti vengono messe in lista le tavole valide senza classificazioni
   * con oggetto combinabile.
   * 
   * @return il numero di tavole in lista
   */
    public int elaboraTavoleVisibili( StrutturaInMemoria memoria ) {

        int num= this.getNumElem();
        // Clears every flag first so that tables shown for an earlier selection do not stay
        // visible.
        this.resetVisibilitaTavole();
        final int nclsel=memoria.getNumClSel();
        if (nclsel==0 && memoria.getSelOgg()==0){
            for (int ii2=1; ii2 <= num; ii2++)  {
                if (this.getNumClDiTav(ii2) == 0 && memoria.isTavolaValida(ii2))  {
                    this.setVisibileTav(ii2,true);
                };
            };
        }
        else if (nclsel>0) {
            for (int ii2=1; ii2 <= num; ii2++)  {
                // The two count checks together mean that the table has all the selected
                // classifications and no others.
                if (memoria.isTavolaValida(ii2)
                        && memoria.isCombinabileOgg(this.getIndOggDiTavola(ii2))
                        && memoria.contaClassifOkDellaTavola(ii2)==nclsel
                        && nclsel== this.getNumClDiTav(ii2)) {
                    this.setVisibileTav(ii2,true);
                };
            };
        }	
        else {
            // Reached when nclsel is 0 and an object is selected, or when nclsel is negative.
            for (int ii2=1; ii2 <= num; ii2++)  {
                if (memoria.isTavolaValida(ii2) ) {
                    if (this.getNumClDiTav(ii2) == 0)  {
                        if (memoria.isCombinabileOgg(this.getIndOggDiTavola(ii2))) {
                            this.setVisibileTav(ii2,true);
	                    };				
                    };
                };
            };
        };
		// Counts the flags after they are set, over all tables.
		int conta=0;
		for (int ii=1; ii<=this.getNumElem();ii++){
			if (this.isVisibileTav(ii))
				conta++;
		};
		return conta;
    }

    /**
     * Finds the table with the same object and the same classifications except indCl. For
     * classifications [4,7,9] and indCl=7, aux becomes 1 at i=1, so indClTav is [4,9]. indCl
     * should be among the table's classifications; otherwise indClTav holds the first numClTav-1
     * of them. numClTav must be at least 1, or the array size is negative.
     */
    public int getIndTavMarg(int indTav,int indCl){
        int indTavMarg=-1;
        int numClTav=this.getNumClDiTav(indTav);
        int indClTav[]=new int[numClTav-1];
        int aux=0;
        for (int i=0;i<numClTav-1;i++){
            if (this.getIndClDiTavola(indTav,i+1)==indCl)
                aux=1;
            indClTav[i]=this.getIndClDiTavola(indTav,i+aux+1);
        }
        indTavMarg=this.getIndDiTavHavingId(this.getCodTavCorresp(this.getIndOggDiTavola(indTav),indClTav));    
        return indTavMarg;
    }
      
    /**
     * Returns the id of the first table with this object and exactly the classifications in indCl.
     * If no table matches, idTav keeps its initial value.
     */
    public String getCodTavCorresp(int indOgg,int indCl[]){
        String idTav="";
        boolean trovato=false;
        int numClTot=indCl.length;
        int nElem=this.getNumElem();
        int i=1;
        while (!trovato && i<=nElem){
            if (this.getIndOggDiTavola(i)==indOgg){
                int numUguali=this.contaClassifUgualiDellaTavola(i,-1,numClTot,indCl);
                // The equal counts mean the sets match only if indCl holds no duplicates.
                if (numUguali==numClTot && numClTot==this.getNumClDiTav(i)){
                    trovato=true;
                    idTav=this.getIdTav(i);
                }
            }
            // Also runs after a match. The loop still ends, because trovato is checked first.
            i++;    
        }
        return idTav;
    }         
    
    /**
     * Counts the table's classifications that are found in indCl[0..numClTot-1], skipping any
     * equal to indClTrans. Each table classification adds at most 1. Passing -1 as indClTrans
     * means none is skipped.
     */
    public int contaClassifUgualiDellaTavola(int indTav,int indClTrans,int numClTot,int indCl[]){
        int num2=0;
        int nclTav= this.getNumClDiTav(indTav);
        boolean found;
        for (int ll=1; ll <= nclTav; ll++)  {
            if (this.getIndClDiTavola(indTav,ll)!=indClTrans){
                int ll2=0;
                found= false;
                while ((ll2 < numClTot) && !found)  {
                    if (this.getIndClDiTavola(indTav,ll)==indCl[ll2]){
                        num2++;
                        found=true;
                    }   
                    ll2++;
                }
            }
        }
        return num2;
    }
    
}
