/*
 * Holds the state behind one view of the data: an object tree (albOgg), a classification tree
 * (albCl), the lists of tables, years, territories and large municipalities, and the current
 * Parametri. The copying constructor builds each of these from a source structure and a Parametri,
 * then calls aggiornaStato so opening, visibility and the visible-table count match those
 * parameters. Most methods pass calls on to one of these members. Query-string and
 * Parametri-producing methods hand `this` to Parametri so it can read the trees and lists. The
 * real logic here is table validity (year, semaphores, fixed territory), counting selected
 * classifications per table, and building territory labels.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

public class StrutturaInMemoria implements Serializable {
    public String dataModif;
    public Albero albOgg, albCl;
    public ListaTavole listaTavole;
    public ListaAnni listaAnni;
    public ListaTerritoriale listaTerritoriale;
    public ListaGrandiComuni listaGrandiComuni;
    public Parametri param;
    /**
     * Set only by aggiornaStato from listaTavole.elaboraTavoleVisibili and read back by
     * getNumTavComp, so it is stale if param changes without a new aggiornaStato call.
     */
    public int numTavVisibili;
    public String pathHttpExcel, pathServerExcel;
    public String basePath;

    /**
     * Leaves every reference field null and numTavVisibili zero, so the members must be assigned
     * before aggiornaStato or any delegating accessor is called.
     */
    public StrutturaInMemoria() {
    }

    /**
     * Takes dataModif and basePath from the source as they are, builds new tree and list objects
     * from the source's ones and a new Parametri from pr, then refreshes derived state against pr.
     */
    public StrutturaInMemoria(StrutturaInMemoria struttura, Parametri pr) {
        this.dataModif = struttura.dataModif;
        this.albOgg = new Albero(struttura.albOgg);
        this.albCl = new Albero(struttura.albCl);
        this.listaTavole = new ListaTavole(struttura.listaTavole);
        this.listaAnni = new ListaAnni(struttura.listaAnni);
        this.listaTerritoriale = new ListaTerritoriale(struttura.listaTerritoriale);
        this.listaGrandiComuni = new ListaGrandiComuni(struttura.listaGrandiComuni);
        this.param = new Parametri(pr);
        this.basePath = struttura.basePath;
        // Runs last because it reads param and every tree and list just assigned above.
        aggiornaStato();
    }

    /**
     * Applies the opening state from param to both trees first, then recomputes node and year
     * visibility, then the last-child and leaf flags, and finally the visible-table count. The
     * later steps receive `this`, so they can read what the earlier steps just updated.
     */
    public void aggiornaStato() {
        albOgg.aggiornaApertura(param.getApOgg());
        albCl.aggiornaApertura(param.getApCl());
        albOgg.aggiornaVisibilitaOgg(this);
        albCl.aggiornaVisibilitaCl(this);
        listaAnni.aggiornaVisibilitaAnni(this);
        albOgg.aggiornaUltimoFiglioEFoglia();
        albCl.aggiornaUltimoFiglioEFoglia();
        numTavVisibili = listaTavole.elaboraTavoleVisibili(this);
    }

    public void setBasePath(String bPath) {
        basePath = bPath;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getDataModif() {
        return dataModif;
    }

    public boolean isIpEnabled() {
        return param.isIpEnabled();
    }

    public int getNumOgg() {
        return albOgg.getNumNodi();
    }

    public int getNumCl() {
        return albCl.getNumNodi();
    }

    public int getNumTav() {
        return listaTavole.getNumElem();
    }

    public int getNumAnni() {
        return listaAnni.getNumElem();
    }

    public int getSelOgg() {
        return param.getSelOgg();
    }

    public int getNumClSel() {
        return param.getNumClSel();
    }

    public int getSelCl(int i) {
        return param.getSelCl(i);
    }

    public String getSelAnno() {
        return param.getAnno();
    }

    public String getSelPage() {
        return param.getPage();
    }

    public String getSelTav() {
        return param.getTav();
    }

    public int getSelMod(int iCl) {
        return param.getSelMod(iCl);
    }

    public String getSelDett() {
        return param.getSelDett();
    }

    public int getSelTerr() {
        return param.getSelTerr();
    }

    public int getNumTavComp() {
        return numTavVisibili;
    }

    public String getVisDett() {
        return param.getVisDett();
    }

    public int getVisTerr() {
        return param.getVisTerr();
    }

    public String getVisAnno() {
        return param.getVisAnno();
    }

    public int getVisTerrPage() {
        return param.getVisTerrPage();
    }

    public int getVisCodIstat() {
        return param.getVisCodIstat();
    }

    public int getNumTavMultiOgg() {
        return param.numTavoleMultiOgg();
    }

    public String getTavMultiOgg(int indice) {
        return param.getTavolaMultiOgg(indice);
    }

    public int getVisGrandiComuni() {
        return param.getVisGrandiComuni();
    }

    public boolean isCasoGrandiComuni() {
        // True only when the large-municipality flag is 1 and the visualized detail code is "3";
        // for example flag 1 with detail "2" gives false.
        return getVisGrandiComuni() == 1 && getVisDett().equals("3");
    }

    public boolean isCasoLocalAbitate() {
        return getVisDett().equals("5");
    }

    public boolean isCasoMultiOggetto() {
        return param.isMultiOggetto();
    }

    public boolean isPossibleMultiOggetto() {
        // True only when no classification is selected and more than one table was counted visible
        // by the last aggiornaStato.
        return (getNumClSel() == 0 && getNumTavComp() > 1);
    }

    public boolean isPageAreaVisualMultiOgg() {
        // equals is called on the selected page string, so a null page throws NullPointerException
        // here and in the three checks below.
        return getSelPage().equals(DwComm.PAGE_MULTI_OGGETTO);
    }

    public boolean isPageAreaVisual() {
        return getSelPage().equals(DwComm.PAGE_AREA_VISUAL);
    }

    public boolean isPageAreaExcel() {
        return getSelPage().equals(DwComm.PAGE_AREA_EXCEL);
    }

    public boolean isPageAreaNote() {
        return getSelPage().equals(DwComm.PAGE_AREA_NOTE);
    }

    public int getNumGrandiComuni() {
        return listaGrandiComuni.getNumGC();
    }

    /**
     * The methods ending in "Ind" take a position in the large-municipality list, while the others
     * take a sistat municipality code.
     */
    public int getCodiceSistatProvinciaGCInd(int i) {
        return listaGrandiComuni.getCodSistatProvInd(i);
    }

    /*
     * ritorna il codice sistat della provincia a partire
     * dal codice sistat del comune contenente il GC
     */
    public int getCodSistatProvinciaGC(int codSistatComuneGC) {
        return listaGrandiComuni.getCodSistatProvincia(codSistatComuneGC);
    }

    public int getCodiceSistatRegioneGC(int codSistatComuneGC) {
        return listaGrandiComuni.getCodSistatRegione(codSistatComuneGC);
    }

    public int getCodiceSistatGCInd(int i) {
        return listaGrandiComuni.getCodiceSistat(i);
    }

    public String getNomeGCInd(int i) {
        return listaGrandiComuni.getNomeInd(i);
    }

    public String getNomeGC(int codSistatGC) {
        return listaGrandiComuni.getNome(codSistatGC);
    }

    public boolean isGrandeComune(int codSistatComune) {
        return listaGrandiComuni.isGrandeComune(codSistatComune);
    }

    /**
     * ********************* Accesso ad Albero ogg ********************
     */
    public String getIdOgg(int iOgg) {
        // Indexes iOgg below are node positions in albOgg; getIndOggHavingCode and
        // getIndOggHavingSeq turn a code or sequence number into such a position.
        return albOgg.getIdNodo(iOgg);
    }

    public String getNomeOgg(int iOgg) {
        return albOgg.getNomeNodo(iOgg);
    }

    public String getNomeBreveOgg(int iOgg) {
        return albOgg.getNomeBreveNodo(iOgg);
    }

    public int getIndSeqOgg(int iOgg) {
        return albOgg.getIndSeqNodo(iOgg);
    }

    public int getLivelloOgg(int iOgg) {
        return albOgg.getLivelloNodo(iOgg);
    }

    public boolean isApertoOgg(int iOgg) {
        return albOgg.isApertoNodo(iOgg);
    }

    public boolean isCombinabileOgg(int iOgg) {
        // Passes this structure so the tree can check combinability against the current selection
        // and tables.
        return albOgg.isCombinabileNodo(this, iOgg);
    }

    public boolean isVisibileOgg(int iOgg) {
        return albOgg.isVisibileNodo(iOgg);
    }

    public boolean isUltimoFiglioOgg(int iOgg) {
        return albOgg.isUltimoFiglioNodo(iOgg);
    }

    public boolean isFogliaOgg(int iOgg) {
        return albOgg.isFogliaNodo(iOgg);
    }

    public boolean isContenitoreOgg(int iOgg) {
        return albOgg.isContenitoreNodo(iOgg);
    }

    public int getIndPadreOgg(int iOgg) {
        return albOgg.getIndPadreNodo(iOgg);
    }

    public int getIndOggHavingCode(String cod) {
        return albOgg.getIndexOfNodeHavingCode(cod);
    }

    public int getIndOggHavingSeq(int seq) {
        return albOgg.getIndexOfNodeHavingSeq(seq);
    }

    /**
     * ************************ Accesso ad Albero cl
     * *******************************************
     */
    public String getIdCl(int iCl) {
        // Indexes iCl below are node positions in albCl, resolved from code or sequence by the two
        // "Having" lookups.
        return albCl.getIdNodo(iCl);
    }

    public String getNomeCl(int iCl) {
        return albCl.getNomeNodo(iCl);
    }

    public String getNomeBreveCl(int iCl) {
        return albCl.getNomeBreveNodo(iCl);
    }

    public int getIndSeqCl(int iCl) {
        return albCl.getIndSeqNodo(iCl);
    }

    public int getLivelloCl(int iCl) {
        return albCl.getLivelloNodo(iCl);
    }

    public boolean isApertoCl(int iCl) {
        return albCl.isApertoNodo(iCl);
    }

    public boolean isCombinabileCl(int iCl) {
        return albCl.isCombinabileNodo(this, iCl);
    }

    public boolean isVisibileCl(int iCl) {
        return albCl.isVisibileNodo(iCl);
    }

    public boolean isUltimoFiglioCl(int iCl) {
        return albCl.isUltimoFiglioNodo(iCl);
    }

    public boolean isFogliaCl(int iCl) {
        return albCl.isFogliaNodo(iCl);
    }

    public boolean isContenitoreCl(int iCl) {
        return albCl.isContenitoreNodo(iCl);
    }

    public int getIndPadreCl(int iCl) {
        return albCl.getIndPadreNodo(iCl);
    }

    public int getIndClHavingCode(String cod) {
        return albCl.getIndexOfNodeHavingCode(cod);
    }

    public int getIndClHavingSeq(int seq) {
        return albCl.getIndexOfNodeHavingSeq(seq);
    }

    public int getNumModDiCl(int iCl) {
        // The modality accessors that follow take the modality index first and the classification
        // index second.
        return albCl.getNumMod(iCl);
    }

    public int getPresTotDiCl(int iCl) {
        return albCl.getPresTotale(iCl);
    }

    public String getNomeModDiCl(int iMod, int iCl) {
        return albCl.getNomeModalita(iMod, iCl);
    }

    public String getNomeModEngDiCl(int iMod, int iCl) {
        return albCl.getNomeModalitaEng(iMod, iCl);
    }

    public int getLivModDiCl(int iMod, int iCl) {
        return albCl.getLivModalita(iMod, iCl);
    }

    public int getColSpanModDiCl(int iMod, int iCl) {
        return albCl.getColSpanModalita(iMod, iCl);
    }

    public int getRowSpanModDiCl(int iMod, int iCl) {
        return albCl.getRowSpanModalita(iMod, iCl);
    }

    public boolean isDiCuiModDiCl(int iMod, int iCl) {
        return albCl.isDiCuiModalita(iMod, iCl);
    }

    public int getPosFigliModDiCl(int iMod, int iCl) {
        return albCl.getPosFigliMod(iMod, iCl);
    }

    public int getFigliDiCuiModDiCl(int iMod, int iCl) {
        return albCl.getFigliDiCuiMod(iMod, iCl);
    }

    public boolean isSelezionataCl(int indiceCl) {
        return param.isSelezionataCl(indiceCl);
    }

    /**
     * ********************* Accesso ad Anni *****************************************
     */
    public String getAnno(int indiceAnno) {
        return listaAnni.getAnno(indiceAnno);
    }

    public boolean isVisibileAnno(int indiceAnno) {
        return listaAnni.isVisibileAnno(indiceAnno);
    }

    /**
     * ********************* Accesso ad Tavole ***************************************
     */
    public String getIdTavola(int iTav) {
        return listaTavole.getIdTav(iTav);
    }

    public String getTitoloTavola(int iTav) {
        return listaTavole.getTitoloTav(iTav);
    }

    public int getIndSeqDiTavola(int iTav) {
        return listaTavole.getIndSeqTav(iTav);
    }

    public int getNumDecDiTavola(int iTav) {
        return listaTavole.getNumDecTav(iTav);
    }

    public boolean isVisibileTavola(int iTav) {
        return listaTavole.isVisibileTav(iTav);
    }

    public int getNumClDiTavola(int iTav) {
        return listaTavole.getNumClDiTav(iTav);
    }

    public String getNomeClDiTavola(int iTav, int iC) {
        // Turns the iC-th classification of table iTav into an albCl node index, then reads that
        // node's name.
        return albCl.getNomeNodo(getIndClDiTavola(iTav, iC));
    }

    public int getIndClDiTavola(int iTav, int iC) {
        // contaClassifOkDellaTavola calls this with positions 1 to getNumClDiTavola(iTav).
        return listaTavole.getIndClDiTavola(iTav, iC);
    }

    public int getIndOggDiTavola(int iTav) {
        return listaTavole.getIndOggDiTavola(iTav);
    }

    public int getIndDiTavHavingId(String codId) {
        return listaTavole.getIndDiTavHavingId(codId);
    }

    public int getIndDiTavHavingSeq(int seq) {
        return listaTavole.getIndDiTavHavingSeq(seq);
    }

    public int getIndTavMarg(int iTav, int iC) {
        return listaTavole.getIndTavMarg(iTav, iC);
    }

    /**
     * ******** chiamate a ListaTerritoriale ******************
     */
    public String getTerrSelection() {
        // A selected territory that is a large municipality is labelled "Comune di " plus its
        // name; anything else is labelled by ListaTerritoriale with the selected year and detail.
        if (isGrandeComune(getSelTerr())) {
            return ("Comune di " + getNomeGC(getSelTerr()));
        } else {
            return listaTerritoriale.getTerrSelection(getSelTerr(), getSelAnno(), getSelDett());
        }
    }

    public String getTerrSelVisual() {
        // Pairs the visualized territory and detail with the selected year, whereas
        // getVisualizedAreaTerr uses the visualized year.
        return listaTerritoriale.getTerrSelection(getVisTerr(), getSelAnno(), getVisDett());
    }

    /*
     * ritorna il nome dell'area selezionata nell'anno selezionato
     */
    public String getSelectedAreaTerr() {
        return listaTerritoriale.getNomeTerr(getSelTerr(), getSelAnno());
    }

    public String getVisualizedAreaTerr() {
        return listaTerritoriale.getNomeTerr(getVisTerr(), getVisAnno());
    }

    public String getTerrContextShort(int codSistatTerr) {
        return listaTerritoriale.getNomeTerr(codSistatTerr, getVisAnno());
    }

    /*
     * ritorna territorio (livello e nome) + dettaglio
     */
    public String getTerrContextLong(int codSistatTerr, String dettaglio) {
        return (listaTerritoriale.getNomeTerr(codSistatTerr, getVisAnno())
                + " (dettaglio "
                + listaTerritoriale.getNomeDettaglio(dettaglio) + ")");
    }

    /*
     * ritorna il nome del dato livello territoriale
     */
    public String getNomeDettaglio(int i) {
        // The public level and item numbers here are one-based and ListaTerritoriale takes
        // zero-based ones, hence the minus one; getNomeUT(2, 1), for example, asks for level 1,
        // item 0.
        return listaTerritoriale.getNomeDettaglio(i - 1);
    }

    public String getNomeDettaglio(String dettaglio) {
        return listaTerritoriale.getNomeDettaglio(dettaglio);
    }

    public String getPrefDettaglio(String dettaglio) {
        return listaTerritoriale.getPrefDettaglio(dettaglio);
    }

    /*
     * ritorna numero di livelli territoriali nell'anno selezionato
     */
    public int getNumLivelliInAnnoSel() {
        return listaTerritoriale.getNumLivelliInAnno(getSelAnno());
    }

    /*
     * ritorna il numero di UT nel livello li nell'anno selezionato
     */
    public int getNumUTNelLiv(int li) {
        return listaTerritoriale.getNumUTNelLivEAnno(li - 1, getSelAnno());
    }

    /*
     * nome dell'U.T, j-esimo nel livello li
     * all'anno selezionato
     */
    public String getNomeUT(int li, int j) {
        return listaTerritoriale.getNomeUT(li - 1, j - 1, getSelAnno());
    }

    /*
     * codice istat del padre dell'U.T, j-esimo nel livello li
     * all'anno selezionato
     */
    public String getCodIstatPadreUT(int li, int j) {
        return listaTerritoriale.getCodIstatPadreUT(li - 1, j - 1, getSelAnno());
    }

    /*
     * codice univoco d'U.T. j-esima nel livello li
     * all'anno selezionato
     */
    public int getCodSistatUT(int li, int j) {
        return listaTerritoriale.getCodSistatUT(li - 1, j - 1, getSelAnno());
    }

    public String getCodIstatUT(int li, int j) {
        return listaTerritoriale.getCodIstatUT(li - 1, j - 1, getSelAnno());
    }

    /*
     * semaforo dell'U.T. j-esima nel livello li
     * all'anno selezionato
     */
    public int getSemaforoUT(int li, int j) {
        return listaTerritoriale.getSemaforoUT(li - 1, j - 1, getSelAnno());
    }

    public String getCodLiv(int li) {
        return listaTerritoriale.getCodLiv(li - 1, getSelAnno());
    }

    /*
     * dettaglio della U.T. j-esima nel livello li
     * all'anno selezionato
     */
    public String getMaxDettUT(int li, int j) {
        return listaTerritoriale.getMaxDettUT(li - 1, j - 1, getSelAnno());
    }

    /*
     * ritorna posizione del livello territoriale mediante il codice
     * istat di uno dei territori facenti parte del livello all'anno
     * specificato
     */
    public int getIndiceLivTer(int codSistat, String anno) {
        // Adds one to turn ListaTerritoriale's zero-based level position into this class's
        // one-based numbering, so getCodLiv(getIndiceLivTer(c, a)) gets back to the same level.
        return listaTerritoriale.getIndiceLivTer(codSistat, anno) + 1;
    }

    /*
     * ritorna l'indice di diffusione di L.T. codSistat
     * all'anno specificato
     */
    public int getIndiceUT(int codSistat, String anno) {
        // Adds one so the returned position follows the same one-based convention as getNomeUT and
        // getCodSistatUT.
        return listaTerritoriale.getIndiceUT(codSistat, anno) + 1;
    }

    /*
     * ritorna il numero di UT nel livello li
     * all'anno specificato
     */
    public int getNumUTNelLivInAnno(int li, String anno) {
        return listaTerritoriale.getNumUTNelLivEAnno(li - 1, anno);
    }

    /*
     * codice sistat della j-esima u.t. nel livello li
     * all'anno specificato
     */
    public int getCodSistatUTInAnno(int li, int j, String anno) {
        return listaTerritoriale.getCodSistatUT(li - 1, j - 1, anno);
    }

    /*
     * codice del livello li
     * all'anno specificato
     */
    public String getCodLivInAnno(int li, String anno) {
        return listaTerritoriale.getCodLiv(li - 1, anno);
    }

    public int getCodSistatPadreUT(int li, int j, String anno) {
        return listaTerritoriale.getCodSistatPadreUT(li - 1, j - 1, anno);
    }

    public String getCodTavCorresp(int iOgg, int[] iGerSel) {
        return listaTavole.getCodTavCorresp(iOgg, iGerSel);
    }

    /*
     * parte sezione gestione dell'area territoriale fissa con possibilita'
     * di visualizzare queste informazioni
     */
    /*
     * ritorna vero se il campo terrFix e' di fatto settato
     */
    public boolean isTerrFix() {
        return param.isTerrFix();
    }

    /*
     * ritorna il codice sistat del territorio fisso
     */
    public int getCodSistatTerrFix() {
        return param.getCodSistatTerrFix();
    }

    /*
     * ritorna il livello del territorio fisso
     */
    public String getLivTerrFix() {
        return param.getLivTerrFix();
    }

    /*
     * ritorna vero se il territorio fisso e' un grande comune
     */
    public boolean isGCFix() {
        // Requires a fixed territory to be set before checking whether its code belongs to the
        // large-municipality list.
        return isTerrFix() && isGrandeComune(getCodSistatTerrFix());
    }

    /*
     * ritorna vero se sono attualmente posizionato su livello
     * dettaglio comunale fra le aree selezionabili
     */
    public boolean isSelectableGC() {
        // Uses the same detail code "3" as isCasoGrandiComuni, without the large-municipality
        // flag.
        return getVisDett().equals("3");
    }

    public boolean isTavolaValida(int iTav, String anno, int codSistatTerr, String livDett) {
        // Each check below runs only while esito is still true, so the first failing check decides
        // the result.
        boolean esito = true;
        
        int codSistatProvRef;
        // A large municipality is checked through its province code, used both for the semaphore
        // lookup and for the visual-page fixed-territory match; other territories use their own
        // code.
        if(isGrandeComune(codSistatTerr)) {
            codSistatProvRef = getCodSistatProvinciaGC(codSistatTerr);
        } else {
            codSistatProvRef = codSistatTerr;
        }

        /*
         * verifica l'esistenza della tabella nell'anno
         */
        if (esito) {
            // The year must match one of the first getNumAnniDiTav(iTav) years listed for the
            // table.
            esito = isElement(anno, listaTavole.getAnniDiTavola(iTav), listaTavole.getNumAnniDiTav(iTav));
        }

        /*
         * controllo su compatibilita' dettaglio richiesto con qualita' dell'anno
         * per il territorio di riferimento e per la tavola in esame
         */
        if (esito) {
            // A table with a red semaphore in that year fails whatever the territory.
            esito = !listaTavole.isSemaforoRossoTavola(iTav, anno);
        }
        if(esito) {
            // livDett must parse as an integer or NumberFormatException is thrown; the territory
            // semaphore chooses which table limit applies, e.g. detail "3" with semaphore 2 and
            // LTMV 2 gives 3 <= 2, false.
            esito = semaforiCompatibili(Integer.parseInt(livDett), listaTerritoriale.getSemaforoUT(codSistatProvRef, anno),
                        listaTavole.getLTMTdiTavolaInAnno(iTav, anno), listaTavole.getLTMVdiTavolaInAnno(iTav, anno));
        }

        /*
         * controllo su appartenenza della tabella al territorio se terrFix
         */
        if (esito && isTerrFix()) {
            // With a fixed territory, the visual page matches the reference code, using the region
            // of a fixed large municipality, while every other page requires the fixed code to
            // equal codSistatTerr exactly.
            if (isPageAreaVisual()) {
                if (isGrandeComune(getCodSistatTerrFix())) {
                    esito = getCodiceSistatRegioneGC(getCodSistatTerrFix()) == codSistatProvRef;
                } else {
                    esito = getCodSistatTerrFix() == codSistatProvRef;
                }
            } else {
                esito = getCodSistatTerrFix() == codSistatTerr;
            }
        }

        return esito;
    }

    public boolean isTavolaValida(int iTav) {
        // Checks the table against the currently selected year, territory and detail.
        return isTavolaValida(iTav, getSelAnno(), getSelTerr(), getSelDett());
    }

    public boolean isTavolaValidaInAnno(int iTav, int indiceAnno) {
        // Same check with the year taken from the year list at indiceAnno instead of the selected
        // year.
        return isTavolaValida(iTav, getAnno(indiceAnno), getSelTerr(), getSelDett());
    }

    public boolean isTavolaValidaIndipTerr(int iTav) {
        // Checks only year presence and the table's red semaphore for the selected year, skipping
        // the territory semaphore, detail and fixed-territory checks.
        String selAnno = getSelAnno();

        boolean semaforiOK = true;
        boolean anniOK = isElement(selAnno, listaTavole.getAnniDiTavola(iTav), listaTavole.getNumAnniDiTav(iTav));
        if (!anniOK) {
            semaforiOK = false;
        } else {
            semaforiOK = !listaTavole.isSemaforoRossoTavola(iTav, selAnno);
        }

        return (semaforiOK);
    }

    /*
     * ritorna true se i semafori sono compatibili con lo specifico dettaglio e i criteri di qualità
     */
    public boolean semaforiCompatibili(int lt,
            int sUT, int ltmt, int ltmv) {
        // With sUT equal to 2 the detail is tested against ltmv, otherwise against ltmt; for
        // example lt 3, sUT 1, ltmt 4 gives true.
        return (sUT == 2 ? lt <= ltmv : lt <= ltmt);
    }

    public String getQS() {
        // Each getQS and getParV method below passes its arguments to Parametri along with this
        // structure, which supplies the tree and list data the query string needs.
        return param.getQS(this);
    }

    public String getParV() {
        return param.getParametroV(this);
    }

    public String getQSChoosingTavNGC(String idTav, int colIC, int livDett, int indiceUT) {
        return param.getQSChoosingTavNGC(idTav, colIC, this, livDett, indiceUT);
    }

    public String getQSAddingClToSel(int indiceCl) {
        return param.getQSAddingClToSel(indiceCl, this);
    }

    public String getQSRemovingClFromSel(int indiceCl) {
        return param.getQSRemovingClFromSel(indiceCl, this);
    }

    public String getQSSettingOggInSel(int indiceOgg) {
        return param.getQSSettingOggInSel(indiceOgg, this);
    }

    public String getQSRemovingOggFromSel() {
        return param.getQSRemovingOggFromSel(this);
    }

    public String getQSSettingAnno(String anno) {
        return param.getQSSettingAnno(anno, this);
    }

    public String getQSSettingPage(String pag) {
        return param.getQSSettingPage(pag, this);
    }

    public String getQSChoosingExcel() {
        return param.getQSChoosingExcel(this);
    }

    public String getQSChoosingNote(String codTerr) {
        return param.getQSChoosingNote(this, codTerr);
    }

    public String getQSBackFromExcel() {
        return param.getQSBackFromExcel(this);
    }

    public String getQSBackFromNote() {
        return param.getQSBackFromNote(this);
    }

    public String getQSChoosingTav(String idTav) {
        return param.getQSChoosingTav(idTav, this);
    }

    public String getQSChoosingTavNMods(String idTav, int[] selMods) {
        return param.getQSChoosingTavNMods(idTav, this, selMods);
    }

    public String getQSChoosingMod(int indiceCl, int indiceMod) {
        return param.getQSChoosingMod(indiceCl, indiceMod, this);
    }

    public String getQSTogglingApOgg(int indiceOgg) {
        return param.getQSTogglingApOgg(indiceOgg, this);
    }

    public String getQSTogglingApCl(int indiceCl) {
        return param.getQSTogglingApCl(indiceCl, this);
    }

    public String getQSSettingSelTerr(int codSistatTerr, String dett) {
        return param.getQSSettingSelTerr(codSistatTerr, dett, this);
    }

    public String getQSResettingAllButPage() {
        return param.getQSResettingAllButPage(this);
    }

    public String getQSSettingVisTerr(int codSistatTerr, String dett) {
        return param.getQSSettingVisTerr(codSistatTerr, dett, this);
    }

    public String getQSTogglingVisCodIstat() {
        return param.getQSTogglingVisCodIstat(this);
    }

    public String getQSSettingVisTerrResetMod(int codSistatTerr, String dett, int indiceCl) {
        return param.getQSSettingVisTerrResetMod(codSistatTerr, dett, indiceCl, this);
    }

    /*
     * ritorna la queryString relativa allo spostamento
     * alla pagina territoriale con indice "indice"
     */
    public String getQSSettingTerrPage(int indice) {
        return param.getQSSettingTerrPage(indice, this);
    }

    public String getQSSettingTerrEPage(int codSistatTerr, String dett, int page) {
        return param.getQSSettingTerrEPage(codSistatTerr, dett, page, this);
    }

    public String getParVSettingCodIstat(int codSistat, String livDett) {
        return param.getParVSettingCodIstat(codSistat, livDett, this);
    }

    public String getQSTogglingVisGrandiComuni(int indiceGC) {
        return param.getQSTogglingVisGrandiComuni(this, indiceGC);
    }

    public String getPathServerExcel() {
        return pathServerExcel;
    }

    /**
     * *** funzioni di servizio utilizzate ******
     */
    /*
     * ritorna vero se livello dettaglio e' uguale a quello
     * del territorio in uso
     */
    public boolean livAreaEDettVisUguali() {
        // Finds the one-based level of the visualized territory at the visualized year, reads that
        // level's code at the selected year through getCodLiv, and compares it with the visualized
        // detail; compareTo of zero means equal strings.
        return (getVisDett().compareTo(getCodLiv(getIndiceLivTer(getVisTerr(), getVisAnno()))) == 0);
    }

    public boolean livAreaEDettVisUguali(int terr, String anno) {
        // Compares the string passed as anno with the level code of terr, with the level found at
        // the visualized year and its code read at the selected year.
        return (anno.compareTo(getCodLiv(getIndiceLivTer(terr, getVisAnno()))) == 0);
    }

    public int contaClassifOkDellaTavola(int iTav) {
        // Uses -1 as the excluded classification index.
        return contaClassifOkDellaTavola(iTav, -1);
    }

    /**
     * *************** inizio gestione riga totali per + classific. selez. *******************
     */
    /*
     * conteggia le classificazioni selezionate che riguardano la tavola
     */
    public int contaClassifOkDellaTavola(int iTav, int claEsclusa) {
        // Collects the selected classification indexes from param into an array in selection
        // order; with no selection the array is empty and the count is zero.
        int numSel = getNumClSel(), totOkSel[] = new int[numSel];
        for (int i = 0; i < numSel; i++) {
            totOkSel[i] = getSelCl(i);
        }
        return contaClassifOkDellaTavola(iTav, claEsclusa, numSel, totOkSel);
    }

    /*
     * conteggia le classificazioni selezionate che riguardano la tavola
     */
    public int contaClassifOkDellaTavola(int iTav, int claEsclusa,
            int numSel, int[] totOkSel) {
        // Each selection slot can be claimed once: for every table classification, the walk up
        // albCl stops at the first ancestor or self that matches an unclaimed slot and counts it.
        // For example, with selection [5] and table classifications 7 and 8 both children of 5, 7
        // claims slot 0 for a count of 1, and 8 finds slot 0 claimed and walks on to the root, so
        // the total stays 1.
        int countToShow = 0, numTot, iClAttuale, iClSel;
        // Slot i is set true once selection totOkSel[i] has been matched, so later table
        // classifications cannot count it again.
        boolean[] classifCheOccupanoUnaColSelGia = new boolean[numSel];

        for (int i = 0; i < numSel; i++) {
            classifCheOccupanoUnaColSelGia[i] = false;
        }

        numTot = getNumClDiTavola(iTav);
        for (int j = 1; j <= numTot; j++) {
            // The excluded index is compared with the table's classification itself, not with its
            // ancestors.
            if (getIndClDiTavola(iTav, j) != claEsclusa) {
                int r = 0;
                iClAttuale = getIndClDiTavola(iTav, j);
                // The walk ends at a node that is its own parent or at the first match, so the
                // root node itself is never compared with the selection.
                while (iClAttuale != getIndPadreCl(iClAttuale) && r == 0) {
                    iClSel = ricercaInSelEMarca(iClAttuale, classifCheOccupanoUnaColSelGia, numSel, totOkSel);
                    if (iClSel >= 0) {
                        r = 1;
                        countToShow++;
                    } else {
                        iClAttuale = getIndPadreCl(iClAttuale);
                    }
                }
            }
        }

        return countToShow;
    }

    /**
     * *************** fine gestione riga totali per + classific. selez. *******************
     */
    /*
     * conteggia le classificazioni uguali che riguardano la tavola
     */
    public int contaClassifUgualiDellaTavola(int iTav, int claEsclusa,
            int numSel, int[] totOkSel) {
        // Unlike the counter above, this count is worked out entirely by ListaTavole.
        return listaTavole.contaClassifUgualiDellaTavola(iTav, claEsclusa, numSel, totOkSel);
    }

    /**
     * Returns the position of the first unclaimed slot holding iClAttuale and claims it, or -1 if
     * there is none; the marks persist across calls within one count.
     */
    private int ricercaInSelEMarca(int iClAttuale, boolean[] classifCheOccupanoUnaColSelGia,
            int numSel, int[] totOkSel) {
        int k, pos = -1, r = 0;

        for (k = 0; k < numSel && r == 0; k++) {
            if (totOkSel[k] == iClAttuale && !classifCheOccupanoUnaColSelGia[k]) {
                r = 1;
                classifCheOccupanoUnaColSelGia[k] = true;
                pos = k;
            }
        }
        return pos;
    }

    /**
     * Linear search over the first num entries only; s must not be null, and num above the array
     * length throws ArrayIndexOutOfBoundsException before a match is found.
     */
    private boolean isElement(String s, String[] ss, int num) {
        boolean found = false;
        int i = 0;

        while (i < num && !found) {
            if (s.compareTo(ss[i]) == 0) {
                found = true;
            } else {
                i++;
            }
        }
        return found;
    }

    public int getIndPagGC(int codSistatGC) {
        return listaGrandiComuni.getIndPag(codSistatGC);
    }

    public String getNomeTerrVisual(DwUtil dwUtil, boolean dettVisInFiancata, VoceDiFiancataTerr[] fiancata) {
        String diTerrSelection = "";
        // The visualized detail must be numeric, otherwise parseInt throws.
        int dett = Integer.parseInt(getVisDett()), i, ix = -1, liv;

        i = getVisTerrPage();

        // The visualized territory page is passed one-based to the DwUtil finder, which gives -1
        // when no sidebar entry fits, leaving the result empty.
        ix = dwUtil.cercaVeroIndiceDiFiancata(i + 1, dettVisInFiancata, fiancata, dett, this);

        if (ix != -1) {
            if (isGrandeComune(fiancata[ix].codSistatDati)) {
                // Large municipalities use level 4; other territories take their one-based level
                // minus one, so level index 3 selects the prefix for detail "2".
                liv = 4;
            } else {
                liv = getIndiceLivTer(fiancata[ix].codSistatDati, getVisAnno()) - 1;
            }
            // Code 8041 always gets the prefix of detail "2" instead of the one derived from its
            // level.
            if (fiancata[ix].codSistatDati == 8041) {
                diTerrSelection += dwUtil.toUpperLower(getPrefDettaglio("2") + " " + fiancata[ix].nomeTerr);
            } else {
                diTerrSelection += dwUtil.toUpperLower(getPrefDettaglio(String.valueOf(liv)) + " " + fiancata[ix].nomeTerr);
            }
        }

        return diTerrSelection;
    }

    public void settaTerr(int codSistatTerr, String dett) {
        // Changes the selection in param directly; derived state such as visibility and
        // numTavVisibili is not recomputed here.
        param.setSelTerr(codSistatTerr, dett);
    }

    public Parametri addingClToSel(int indiceCl) {
        // These methods return the Parametri built by the matching param method; settingSelTerr
        // and setMod are the only ones that do not pass this structure.
        return param.addingClToSel(indiceCl, this);
    }

    public Parametri removingClFromSel(int indiceCl) {
        return param.removingClFromSel(indiceCl, this);
    }

    public Parametri settingOggInSel(int indiceOgg) {
        return param.settingOggInSel(indiceOgg, this);
    }

    public Parametri removingOggFromSel() {
        return param.removingOggFromSel(this);
    }

    public Parametri togglingApOgg(int indiceOgg) {
        return param.togglingApOgg(indiceOgg, this);
    }

    public Parametri togglingApCl(int indiceCl) {
        return param.togglingApCl(indiceCl, this);
    }

    public Parametri settingSelTerr(int codSistatTerr, String dett) {
        return param.settingSelTerr(codSistatTerr, dett);
    }

    public String terrSelection(int terr, String dettaglio, boolean isItaliana) {
        // Unlike getTerrSelection, the territory and detail come from the caller and the
        // large-municipality label is not applied here.
        return listaTerritoriale.getTerrSelection(terr, getSelAnno(), dettaglio, isItaliana);
    }
    
    public Parametri resettingAllButPage() {
        return param.resettingAllButPage(this);
    }

    public Parametri setMod(int numMod) {
        return param.setMod(numMod);
    }

    public void setParChoosingTav(String idTav) {
        // The setPar and set methods below change param in place without calling aggiornaStato.
        param.chooseTav(idTav, this);
    }

    public void setParChoosingExcel() {
        param.chooseExcel();
    }

    public void setParChoosingMod(int iCl, int iMod) {
        param.setSelModDiCl(iCl, iMod);
    }

    public void setParChoosingTerr(int codSistat, String dett) {
        param.setVisTerr(codSistat, dett);
    }

    public String chiamaV() {
        // Passes param to its own query-string builder along with this structure; the two variants
        // below do the same for their own query-string forms.
        return param.getQueryString(param, this);
    }

    public String chiamaVSenzaTav() {
        return param.getQueryStringSenzaTav(param, this);
    }

    public String chiamaVItaliaComunale() {
        return param.getQueryStringItaliaComunale(param, this);
    }

    public Parametri leggiCookie(String apOgg, String apCl, String sel, String tFix, String vis, String remoteHost) {
        // Builds Parametri from the opening, selection, fixed-territory and view strings plus the
        // remote host; the result is returned, not stored in param.
        return param.chiamaCostr(apOgg, apCl, sel, tFix, vis, remoteHost, this);
    }

    public void setParVisTerrPage(int numPag) {
        param.setVisTerrPage(numPag);
    }
    
    public void setCodIstat(int visCodIstat) {
        param.setVisCodIstat(visCodIstat);
    }
}
