package it.istat.dawincimd2;

import it.istat.dawinciMDdb2.Tematismo;

/**
 * Layout data of one table page, read from StrutturaInMemoria. The constructor runs areaComune
 * first, then the multi-object or single-object setup.
 */
public class StrutturaTavola {
  String titoloFiancata,
          visTer,
          titoloTavola,
          nomeTerritorioVisualizzato;
  boolean visualizzaCodiceIstat,
          addTotaleTest,
          addTotaleFianc,
          isFiancataTerr,
          isCasoLA,
          isTavolaMultiColonna;
  int numModSoglia,
          numModSoglia2,
          indTavola,
          numCl,
          numDec,
          colspfianc,
          colsptestata,
          lingua;
  int[] mp, mpCda;
  Tematismo tematismo;
  ClassifDiTavola cdtTerr;
  ClassifDiTavola[] cdtArray;
  PorzioneClassif pch = null;
  PorzioneClassif pcf = null;
  ClassifDaAggiungere[] cdaArray;
  StrutturaInMemoria sim;
  DwUtil util;

  public StrutturaTavola(StrutturaInMemoria sim, DwUtil util) throws Exception {
    this.sim = sim;
    this.util = util;
    areaComune();
    if (sim.isPageAreaVisualMultiOgg()) {
      areaMultiOggetto();
    }
    else {
      areaMonoOggetto();
    }
  }

  public void areaComune() throws Exception {
    isCasoLA = sim.isCasoLocalAbitate();
    // getVisDett is compared as a string: "2" and "10" are greater than "1", while "1" and "0" are
    // not.
    visualizzaCodiceIstat = (sim.getVisCodIstat() == 1 &&
                             sim.getVisDett().compareTo("1") > 0)
                            ? true : false;
  }

  /**
   * Leaves all table fields at their defaults.
   */
  public void areaMultiOggetto() throws Exception {
  }

  public void areaMonoOggetto() throws Exception {
    indTavola = sim.getIndDiTavHavingId(sim.getSelTav());
    numDec = sim.getNumDecDiTavola(indTavola);
    numCl = sim.getNumClDiTavola(indTavola);
    titoloTavola = sim.getTitoloTavola(indTavola);
    isTavolaMultiColonna = getNumCl() > 0;

    if (sim.isPageAreaVisual()) {
      // tematismo is built only in page-area view and stays null otherwise, so existTema() may be
      // called only then.
      tematismo = new Tematismo(sim);
    }
    // costante che indica massimo numero di modalità visibili nella fiancata in testa (visualizzazione normale)
    // nela tavola pivot
    numModSoglia = 20;
    numModSoglia2 = 4;
    // Slot 0 is kept for the territory classification set in the territorial case. Table
    // classifications take slots 1..numCl.
    cdtArray = new ClassifDiTavola[numCl + 1];

    // mp = map, è una struttura che memorizza la posizione delle classificazioni nel vettore
    // cdtArray ordinato
    // mp ha dimensione superiore di 1 perché non usa il primo elemento
    mp = new int[numCl + 1];
    addTotaleTest = false;
    addTotaleFianc = false;
    colspfianc = 2;
    if (sim.isPageAreaVisual()) {
      // One more side column when a theme exists.
      colspfianc += (tematismo.existTema() ? 1 : 0);
    }
    colsptestata = 1;

    lingua = 0;

    for (int i = 1; i <= numCl; i++) {
      cdtArray[i] = new ClassifDiTavola(sim.getIndClDiTavola(indTavola, i));
    }
    // RIEMPIREARRAYCDT
    if (numCl > 0) {
      // Filling and sorting must come before the layout choice below, which reads maxMod through
      // mp.
      util.riempiArrayCDT(sim, cdtArray, indTavola);
      // SORTARRAYCDT (mette in mp le posizioni delle classificazioni
      // nell'array cdtArray)
      util.sortArrayCDT(cdtArray, mp);
    }
    // scelta del disegno della tavola: fiancata territoriale solo se il numero di modalità
    // delle classificazioni resta sotto le soglie
    if (sim.isGCFix()) {
      isFiancataTerr = false;
    }
    else {
      // se livello area e dettaglio visualizzato coincidono la fiancata non è territoriale
      isFiancataTerr = !sim.livAreaEDettVisUguali() ? (numCl == 0 ||
          (numCl == 1 && cdtArray[mp[1]].maxMod < numModSoglia) ||
          (numCl > 1 && cdtArray[mp[1]].maxMod < numModSoglia &&
           cdtArray[mp[2]].maxMod < numModSoglia2)) : false;
    }
    // COMPLETAARRAYCDT
    if (numCl > 0) {
      // Completion depends on isFiancataTerr, so it must come after the choice.
      util.completaArrayCDTFirst(cdtArray, mp, isFiancataTerr);
      util.completaArrayCDTSecond(sim, cdtArray, mp, isFiancataTerr, numModSoglia,
                                  numModSoglia2);
    }

    // creazione della classificazione territorio
    cdtTerr = util.creaCdtTerr(sim);

    // titolo fiancata (viene composto a partire dai campi VIS_TER e VIS_DET completati con dicitura)
    titoloFiancata = util.getTitoloFiancataTerr(sim.getVisTerr(),
        sim.getVisDett(), lingua);

    // costruisce l'array di classificazioni presenti nella tavola ma non visualizzate in pagina
    cdaArray = util.costruisciArrayCDA(sim, indTavola, cdtArray, numModSoglia,
                                       numModSoglia2);
    // mpCda must match cdaArray in length, because getCda reads cdaArray through it.
    mpCda = new int[cdaArray.length];
    util.sortArrayCDA(sim, cdaArray, mpCda);

    // se in fiancata territorio si stabilisce se nelle classificazioni da visualizzare nella testata destra.
    // bisogna considerare la totalizzazione.
    if (isFiancataTerr()) {
      if (getNumCl() > 0) {
        // The first sorted classification goes to the right header. The selected modality is
        // passed as the 1-based varMod of PorzioneClassif.
        pch = new PorzioneClassif(sim, sim.getSelMod(getMpInd(1)),
                                  getCdt(1).indCl);
        // A total is added only when the portion spans the whole classification and its totalling
        // value is not negative.
        if (pch.modFin - pch.modIniz == pch.numModalita - 1 &&
            sim.getPresTotDiCl(getCdt(1).indCl) >= 0) {
          setAddTotaleTest(true);
        }
        // The territory fills the slot 0 left free in cdtArray.
        setCdt(getCdtTerr(), 0);
        setColsptestata(pch.numModEffett);
      }
    }
    else { // se è fiancata normale si subordina totale della fiancata alla totalizzazione
      if (getNumCl() > 0) {
        // In a normal side, the first sorted classification goes to the side and the second, if
        // any, to the header.
        pcf = new PorzioneClassif(sim, sim.getSelMod(getMpInd(1)),
                                  getCdt(1).indCl);
        if (pcf.modFin - pcf.modIniz == pcf.numModalita - 1 &&
            sim.getPresTotDiCl(getCdt(1).indCl) >= 0) {
          setAddTotaleFianc(true);
        }
        if (getNumCl() > 1) {
          pch = new PorzioneClassif(sim, sim.getSelMod(getMpInd(2)),
                                    getCdt(2).indCl);
          if (pch.modFin - pch.modIniz == pch.numModalita - 1 &&
              sim.getPresTotDiCl(getCdt(2).indCl) >= 0) {
            setAddTotaleTest(true);
          }
          setColsptestata(pch.numModEffett);
        }
      }
    }
  }

  public int getNumCda() {
    return cdaArray.length;
  }

  public ClassifDaAggiungere getCda(int indCda) {
    return cdaArray[mpCda[indCda]];
  }

  /**
   * Includes slot 0, so the result is numCl + 1.
   */
  public int getNumCdt() {
    return cdtArray.length;
  }

  /**
   * indCdt is the position in sorted order; mp turns it into the cdtArray slot.
   */
  public ClassifDiTavola getCdt(int indCdt) {
    return cdtArray[mp[indCdt]];
  }

  public ClassifDiTavola[] getCdtArray() {
    return cdtArray;
  }

  public int getNumCl() {
    return numCl;
  }

  public int getNumDec() {
    return numDec;
  }

  public String getTitoloTavola() {
    return titoloTavola;
  }

  public int getColspFianc() {
    return colspfianc;
  }

  public int[] getMp() {
    return mp;
  }

  public int getMpInd(int indMp) {
    return mp[indMp];
  }

  public int getMpLen() {
    return mp.length;
  }

  public String getTitoloFiancata() {
    return titoloFiancata;
  }

  public int getIndTavola() {
    return indTavola;
  }

  public ClassifDiTavola getCdtTerr() {
    return cdtTerr;
  }

  public boolean getAddTotaleTest() {
    return addTotaleTest;
  }

  public boolean getAddTotaleFianc() {
    return addTotaleFianc;
  }

  public int getColsptestata() {
    return colsptestata;
  }

  public int getLingua() {
    return lingua;
  }

  public boolean getVisualizzaCodiceIstat() {
    return visualizzaCodiceIstat;
  }

  public Tematismo getTematismo() {
    return tematismo;
  }

  public PorzioneClassif getPch() {
    return pch;
  }

  public PorzioneClassif getPcf() {
    return pcf;
  }

  /**
   * Writes cdtArray directly, without going through mp.
   */
  public void setCdt(ClassifDiTavola cdt, int indCdt) {
    cdtArray[indCdt] = cdt;
  }

  public void setAddTotaleTest(boolean value) {
    addTotaleTest = value;
  }

  public void setAddTotaleFianc(boolean value) {
    addTotaleFianc = value;
  }

  public void setColsptestata(int value) {
    colsptestata = value;
  }

  public boolean isFiancataTerr() {
    return isFiancataTerr;
  }

  public boolean isCasoLA() {
    return isCasoLA;
  }

  public boolean isTavolaMultiColonna() {
    return isTavolaMultiColonna;
  }

  public boolean existTema() {
    return tematismo.existTema();
  }

}
