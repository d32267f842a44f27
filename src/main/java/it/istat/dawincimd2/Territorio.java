package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Territorial structure of one year; livTerr[0] is the most general level.
 */
public class Territorio implements Serializable {

  // anno della struttura territoriale
  private String anno;
  // vettore con informazioni sui livelli (da quello più generale a quello più elementare)
  private LivelloTerritoriale[] livTerr;

  public Territorio() {
  }

  /**
   * Copies every level, so the copy's levels can change without affecting ter. ter.anno must be
   * non-null.
   */
  public Territorio(Territorio ter) {
    anno = new String(ter.anno);

    livTerr = new LivelloTerritoriale[ter.getNumElem()];
    for (int i = 0; i < ter.getNumElem(); i++) {
      livTerr[i] = new LivelloTerritoriale(ter.livTerr[i]);
    }
  }

  // (indLiv = 0, 1, 2 ...)
  public int getNumElem() {
    return livTerr.length;
  }

  public String getAnno() {
    return this.anno;
  }

  public int getNumUTDelLivello(int indLiv) {
    return livTerr[indLiv].getNumElem();
  }

  public String getNomeUT(int indLiv, int indUT) {
    return livTerr[indLiv].getNomeUT(indUT);
  }

  public String getCodIstatPadreUT(int indLiv, int indUT) {
    return livTerr[indLiv].getCodIstatPadre(indUT);
  }

  public int getCodSistatUT(int indLiv, int indUT) {
    return livTerr[indLiv].getCodSistatUT(indUT);
  }

  public String getCodIstatUT(int indLiv, int indUT) {
    return livTerr[indLiv].getCodIstatUT(indUT);
  }

  /**
   * The parent is found in the level above through its istat code. The top level has no parent and
   * gets the fixed code 10000.
   */
  public int getCodSistatPadreUT(int indLiv, int indUT) {
    int r = -1;

    if (indLiv > 0) {
      // codice istat padre dell'unità territoriale
      String codIstatPadre = this.livTerr[indLiv].getCodIstatPadre(indUT);

      // recupero il codice sistat dell'unità padre
      r = this.livTerr[indLiv - 1].getCodSistatHavingCodIstat(codIstatPadre);
    }
    else {
      // per il primo livello il codice del padre è un valore di default
      r = 10000;
    }
    return r;
  }

  public int getSemaforoUT(int indLiv, int indUT) {
    return livTerr[indLiv].getSemaforoUT(indUT);
  }

  public String getCodLiv(int indLiv) {
    return livTerr[indLiv].getCodLiv();
  }

  public String getMaxDettUT(int indLiv) {
    return livTerr[indLiv].getMaxDett();
  }

  public void setAnno(String anno) {
    this.anno = new String(anno);
  }

  // setta tutto il vettore di livelli territoriali di anno
  public void setArrayLivTerr(LivelloTerritoriale[] livTerrVar) {
    // Keeps the caller's array itself, so later changes to it show here.
    livTerr = livTerrVar;
  }

  // setta tutto il livello livTerrVar di indice indLiv di anno
  public void setLivTerr(int indLiv, LivelloTerritoriale livTerrVar) {
    // livTerr must already be set with room for indLiv.
    livTerr[indLiv] = livTerrVar;
  }

  // setta il codice del livello indLiv di anno
  public void setCodLiv(int indLiv, String codLiv) {
    livTerr[indLiv].setCodLiv(codLiv);
  }

  // setta il massimo livello di dettaglio (max CAMPO == MAXD) del livello indLiv e dell'anno
  public void setMaxLivDett(int indLiv, String maxLivDett) {
    livTerr[indLiv].setMaxLivDett(maxLivDett);
  }

//  setta la visualizzazione per classificazioni territoriali del massimo livello di dettaglio (max VIS == MAXV) del livello indLiv e dell'anno
  public void setMaxDettVis(int indLiv, String maxDettVis) {
    livTerr[indLiv].setMaxDettVis(maxDettVis);
  }

  // setta tutte le unità territoriali territTerrVar del livello indLiv
  public void setArrayUTDiLivTerr(int indLiv,
                                  UnitaTerritoriale[] territTerrVar) {
    livTerr[indLiv].setArrayUT(territTerrVar);
  }

  // setta l'unità territoriale territTerrVar di indice indTerri del livello indLiv
  public void setUTDiLivTerr(int indLiv, int indTerri,
                             UnitaTerritoriale territTerrVar) {
    livTerr[indLiv].setUnitaTerr(indTerri, territTerrVar);
  }

  /**
   * Linear search returning the first level whose code equals codLiv, or -1 if none does. codLiv
   * must be non-null.
   */
  public int getIndiceDelLivello(String codLiv) {
    int numLivelli = this.getNumElem();

    int r = -1;
    boolean trovato = false;
    int i = 0;
    while (i < numLivelli && !trovato) {
      if (livTerr[i].getCodLiv().compareTo(codLiv) == 0) {
        r = i;
        trovato = true;
      }
      i++;
    }

    return r;
  }
}
