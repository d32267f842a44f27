/*
 * Works out which contiguous range of a classification's modalities to show for a selected
 * modality, reading levels and di-cui flags through StrutturaInMemoria getters. The selection is
 * counted only over modalities shallower than the deepest level, then mapped to an absolute index.
 * A zero or out-of-range selection falls back to the whole classification. Otherwise the range
 * grows forward over deeper modalities when getPosFigliModDiCl is positive, and backward
 * otherwise. Level bounds and presenteDiCui are gathered along the way, and StrutturaTavola
 * compares modFin - modIniz with numModalita - 1 to detect full coverage.
 */
package it.istat.dawincimd2;

public class PorzioneClassif {
  public String nomeClassific;
  /**
   * Absolute index of the first modality in the range; 0 in whole-classification mode.
   */
  public int modIniz;
  public int livModIniz;
  /**
   * Absolute index of the last modality in the range, inclusive.
   */
  public int modFin;
  public int numModEffett;
  public int minLivEffett;
  public int maxLivEffett;
  public int maxLivNonDiCui;
  /**
   * Number of modalities in the whole classification, not just the range.
   */
  public int numModalita;
  public boolean presenteDiCui;
  public int[] mapper;
  public int presTotale;
  public int indiceCl;

  // costruttore vuoto (per ClassifDiTavola)
  public PorzioneClassif() {
  }

  /**
   Costruttore per PorzioneClassif relativa ad una classificazione in tavola pivot testata
   destra e table.
   Parametri in ingresso:
   1.struttura in memoria
   2.indice della modalità selezionata per cui visualizzare le modalità della classificazione
   3.indice della classificazione
   */
  public PorzioneClassif(StrutturaInMemoria sim, int varMod, int varCl) {
    nomeClassific = sim.getNomeBreveCl(varCl);
    presTotale = sim.getPresTotDiCl(varCl);
    presenteDiCui = false;
    indiceCl = varCl;
    numModalita = sim.getNumModDiCl(indiceCl);
    // A varMod of 0 gives -1, which selects the whole classification.
    modIniz = varMod - 1;
    modFin = 0;

    int maxLivTot = 0;
    for (int i = 0; i < numModalita; i++) {
      if (sim.getLivModDiCl(i, indiceCl) > maxLivTot) {
        maxLivTot = sim.getLivModDiCl(i, indiceCl);
      }
    }

//    trovare indice di partenza (contando solo le modalità di livello inferiore al massimo)
    int posMod = 0;
    // Example: with levels [1,2,2,1,2] (maximum 2) and varMod 2, the scan counts the levels 1 at
    // indices 0 and 3, stops with i = 4, and modIniz becomes 3.
    if (modIniz != -1) {
      int cont = modIniz + 1;
      int i = 0;
      while (cont > 0 && i < numModalita) {
        if (sim.getLivModDiCl(i, indiceCl) < maxLivTot) {
          cont--;
        }
        ++i;
      }
      // Fewer than varMod shallower modalities exist, so the selection cannot be placed.
      if (cont != 0) { // indice modalita di partenza ERRATO, si considera l'intera classificazione
        modIniz = -1;
      }
      else { // indice di partenza OK
        modIniz = i - 1;
        posMod = modIniz;
      }
    }

    // Level 0 here keeps maxLivNonDiCui starting below every real level in whole-classification
    // mode.
    livModIniz = (modIniz == -1 ? 0 : sim.getLivModDiCl(modIniz, indiceCl));
    minLivEffett = livModIniz;
    maxLivEffett = livModIniz;
    maxLivNonDiCui = livModIniz;
    boolean trovato = false;
    if (modIniz == -1) {
      modIniz = 0;
      modFin = numModalita - 1;
      // Whole-classification bounds: the level range starts at 1, and maxLivEffett restarts at 0
      // so the loop sets it to the deepest level.
      livModIniz = 1;
      minLivEffett = 1;
      maxLivEffett = 0;
      for (int i = 0; i < numModalita; i++) {
        if (sim.isDiCuiModDiCl(i, indiceCl)) {
          presenteDiCui = true;
        }
        else {
          if (sim.getLivModDiCl(i, indiceCl) > maxLivNonDiCui) {
            maxLivNonDiCui = sim.getLivModDiCl(i, indiceCl);
          }
        }
        if (sim.getLivModDiCl(i, indiceCl) > maxLivEffett) {
          maxLivEffett = sim.getLivModDiCl(i, indiceCl);
        }
      }
    }
    else { // se modalità selezionata ha figli
      // cerco sotto
      if (sim.getPosFigliModDiCl(posMod, indiceCl) > 0) {
        // The scan stops at the first modality whose level is not deeper than the selection; that
        // modality still updates presenteDiCui and minLivEffett.
        int i = modIniz + 1;
        while (i < numModalita && !trovato) {
          if (sim.isDiCuiModDiCl(i, indiceCl)) {
            presenteDiCui = true;
          }
          if (sim.getLivModDiCl(i, indiceCl) < minLivEffett) {
            minLivEffett = sim.getLivModDiCl(i, indiceCl);
          }
          if (sim.getLivModDiCl(i, indiceCl) <= livModIniz) {
            trovato = true;
          }
          else {
            if (sim.getLivModDiCl(i, indiceCl) > maxLivEffett) {
              maxLivEffett = sim.getLivModDiCl(i, indiceCl);
            }
            if (sim.getLivModDiCl(i, indiceCl) > maxLivNonDiCui &&
                !sim.isDiCuiModDiCl(i, indiceCl)) {
              maxLivNonDiCui = sim.getLivModDiCl(i, indiceCl);
            }
            i++;
          }
        }
        // i is either the stopping modality or numModalita, so the range ends just before it.
        modFin = i - 1;

      }
      // se modalità selezionata non ha figli
      else {
        // The selection ends the range, which grows backward over the deeper modalities just
        // before it.
        modFin = modIniz;

        // cerco sotto + indietro
        int i = modIniz - 1;
        while (i >= 0 && !trovato) {
          if (sim.isDiCuiModDiCl(i, indiceCl)) {
            presenteDiCui = true;
          }
          if (sim.getLivModDiCl(i, indiceCl) < minLivEffett) {
            minLivEffett = sim.getLivModDiCl(i, indiceCl);
          }
          if (sim.getLivModDiCl(i, indiceCl) <= livModIniz) {
            trovato = true;
          }
          else {
            if (sim.getLivModDiCl(i, indiceCl) > maxLivEffett) {
              maxLivEffett = sim.getLivModDiCl(i, indiceCl);
            }
            if (sim.getLivModDiCl(i, indiceCl) > maxLivNonDiCui &&
                !sim.isDiCuiModDiCl(i, indiceCl)) {
              maxLivNonDiCui = sim.getLivModDiCl(i, indiceCl);
            }
            i--;
          }
        }
        modIniz = i + 1;
      }
    }
    // Count of modalities shown, with both ends included; StrutturaTavola uses it as the header
    // column span.
    numModEffett = modFin - modIniz + 1;
  }
}
