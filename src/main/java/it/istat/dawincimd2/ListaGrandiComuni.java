/*
 * Holds an array of GrandeComune entries and finds them either by zero-based position or by codice
 * sistat. Lookups by code all go through getIndiceGrandeComune, a linear scan. Most of them return
 * -1 (or "-1" for names) when the code is absent. The copy constructor builds a new array and a
 * new GrandeComune from each source entry.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

public class ListaGrandiComuni  implements Serializable{

  DwUtil util=new DwUtil();
  GrandeComune listaGrandiComuni[]; 
      
  public ListaGrandiComuni(GrandeComune[] listaGC ) {
    this.listaGrandiComuni=listaGC;
  }
  
  /**
   * The new array has the same length as the source, and each slot gets a new GrandeComune built
   * from the source entry at that position.
   */
  public ListaGrandiComuni( ListaGrandiComuni listaGC ) {
    int num=listaGC.getNumGC();
    this.listaGrandiComuni=new GrandeComune[num];
    for (int i=0;i<num;i++)  {
        this.listaGrandiComuni[i]=new GrandeComune(listaGC.getGrandeComune(i));
    }
  }

  public GrandeComune getGrandeComune(int index)  {
    return this.listaGrandiComuni[index];
  }
  
  public int getCodSistatProvincia(int codSistat)  {
  
    final int indiceGC=getIndiceGrandeComune(codSistat);
    if (indiceGC==-1) return -1;
    return this.listaGrandiComuni[indiceGC].codiceSistatProvincia;

  }
  
  public int getCodSistatProvInd(int index)  {
    return this.listaGrandiComuni[index].getCodSistatProvincia();  
  }
  
  public int getCodSistatRegione(int codSistat)  {
  
    final int indiceGC=getIndiceGrandeComune(codSistat);
    if (indiceGC==-1) return -1;
    return this.listaGrandiComuni[indiceGC].codiceSistatRegione;

  }
  
  public String getNome(int codSistat)  {
  
    final int indiceGC=getIndiceGrandeComune(codSistat);
    // The name lookup signals a missing code with the string "-1", matching the int -1 used by the
    // other lookups.
    if (indiceGC==-1) return "-1";
    return this.listaGrandiComuni[indiceGC].nomeUnita;

  }
  
  /**
   * Scans from position 0 and stops at the first match, so with duplicate codes the lowest
   * position wins. For example, codes [10,20,20] and a search for 20 return 1. An empty array or
   * an absent code returns -1.
   */
  public int getIndiceGrandeComune(int codSistat)  {
  
    boolean trovato= false;
    int indice=-1;
    int i=0, n=getNumGC();

    while (trovato==false && i<n)  {
        if (this.getCodiceSistat(i)==codSistat) {
            indice=i;
            trovato=true;
        }   
        else{
            i++;
        }              
    }           
    return indice;
  
  }
    
  public int getNumGC()  {
    return this.listaGrandiComuni.length;
  }
    
  public int getCodiceSistat( int posizione)  {
    return this.listaGrandiComuni[posizione].getCodSistat();
  }
  public boolean isGrandeComune( int codSistat)  {
    return this.getIndiceGrandeComune(codSistat)!=-1;
  }
  
  public String getNomeInd( int indice)  {
    return this.listaGrandiComuni[indice].getNomeUnita();
  }
  /**
   * The -1 result is not checked here, so an unknown code makes the array access throw
   * ArrayIndexOutOfBoundsException; isGrandeComune can test the code first.
   */
  public int getIndPag( int codSistat)  {
    return this.listaGrandiComuni[this.getIndiceGrandeComune(codSistat)].getIndPag();
  }

}
