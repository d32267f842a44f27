/*
 * End-to-end checks, one per job, that drive the library as the page does. Each decodes a request
 * against a master structure built once in @BeforeAll, then reads the resulting state, builds
 * table pages and reads territorial columns. Links are checked by round trip: the query string a
 * method returns is decoded again with Dati.parametri or Dati.richiesta and the changed field is
 * read back. Tests that read the database call Dati.riempiDatabase first, since each call replaces
 * every row.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import it.istat.dawinciMDdb2.DBHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Un test per ciascun lavoro di ../shared/jobs.md, attraverso le classi come le unisce la pagina.
 */
class LavoriTest {

  static StrutturaInMemoria master;

  // anno 2011, pagina 5, oggetto Popolazione, Italia al dettaglio provinciale, classificazione Eta
  static final String RICHIESTA = "a1=&a2=&n=1ur50209og304";

  @BeforeAll
  static void costruisci() throws Exception {
    master = Dati.master();
  }

  @Test
  void lavoro01Alberi() {
    // ordine di stampa: padri prima dei figli, fratelli per nome
    assertEquals("OGG OGG02 OGG01", master.getIdOgg(1) + " " + master.getIdOgg(2) + " " + master.getIdOgg(3));
    // Eta (CLD02) sorts before Sesso (CLD01), so Eta is index 3 with level 3 and parent CLD at
    // index 2.
    assertEquals("CL CLD CLD02 CLD01", master.getIdCl(1) + " " + master.getIdCl(2) + " " + master.getIdCl(3) + " " + master.getIdCl(4));
    assertEquals(3, master.getLivelloCl(3));
    assertEquals(2, master.getIndPadreCl(3));
    assertEquals(1, master.getIndPadreOgg(3));
    // "di cui" e ampiezze dell'intestazione di Eta (indice 3)
    assertTrue(master.isDiCuiModDiCl(4, 3));
    // "65 e oltre" at position 3 is not "di cui", only its child at 4 is. The first modality spans
    // 3 columns: itself plus two children.
    assertFalse(master.isDiCuiModDiCl(3, 3));
    assertEquals(3, master.getColSpanModDiCl(0, 3));
    assertEquals(1, master.getRowSpanModDiCl(0, 3));
    // tavole legate ai nodi
    assertEquals(3, master.getIndOggDiTavola(4));
    assertEquals(4, master.getIndClDiTavola(4, 1));
    assertEquals(3, master.getIndClDiTavola(4, 2));
  }

  @Test
  void lavoro02Anni() {
    assertEquals(2, master.getNumAnni());
    assertEquals("2001", master.getAnno(1));
    assertEquals("2011", master.getAnno(2));
    // oggetto Abitazioni: la sua tavola c'e' solo nel 2011
    StrutturaInMemoria sim = Dati.richiesta(master, "a1=&a2=&n=1ur20309og0");
    assertFalse(sim.isVisibileAnno(1));
    assertTrue(sim.isVisibileAnno(2));
  }

  @Test
  void lavoro03StatoDellaRichiesta() {
    StrutturaInMemoria sim = Dati.richiesta(master, RICHIESTA);
    assertEquals("w", sim.param.getApOgg());
    assertEquals("M", sim.param.getApCl());
    assertEquals("2011", sim.getSelAnno());
    assertEquals("5", sim.getSelPage());
    assertEquals(3, sim.getSelOgg());
    assertEquals(10000, sim.getSelTerr());
    assertEquals("3", sim.getSelDett());
    assertEquals(1, sim.getNumClSel());
    // Selected classifications are read from position 0.
    assertEquals(3, sim.getSelCl(0));
    assertTrue(sim.isApertoCl(2));
    // solo P3 ha esattamente la classificazione Eta; Sesso resta combinabile con P4
    assertEquals(1, sim.getNumTavComp());
    assertTrue(sim.isVisibileTavola(3));
    assertTrue(sim.isCombinabileOgg(3));
    assertFalse(sim.isCombinabileOgg(2));
    assertTrue(sim.isVisibileCl(4));
    assertFalse(sim.isVisibileCl(3));
    assertTrue(sim.isVisibileAnno(1));
    // Rebuilds Parametri from the stored open-state strings and n value; its query string must
    // equal the request's, so state survives that round trip.
    Parametri letto = sim.leggiCookie("w", "M", "1ur50209og304", null, null, "127.0.0.1");
    assertEquals(sim.getQS(), letto.getQS(sim));
  }

  @Test
  void lavoro04LinkDiNavigazione() {
    StrutturaInMemoria sim = Dati.richiesta(master, RICHIESTA);
    // Node 2 of each tree is open in the request, so the toggling link must decode to it closed.
    assertFalse(Dati.richiesta(master, sim.getQSTogglingApCl(2)).isApertoCl(2));
    assertFalse(Dati.richiesta(master, sim.getQSTogglingApOgg(1)).isApertoOgg(1));
    assertEquals(2, Dati.parametri(master, sim.getQSSettingOggInSel(2)).getSelOgg());
    assertEquals(0, Dati.parametri(master, sim.getQSRemovingOggFromSel()).getSelOgg());
    assertEquals(4, Dati.parametri(master, sim.getQSAddingClToSel(4)).getSelCl(1));
    assertEquals(0, Dati.parametri(master, sim.getQSRemovingClFromSel(3)).getNumClSel());
    assertEquals("2001", Dati.parametri(master, sim.getQSSettingAnno("2001")).getAnno());
    assertEquals("4", Dati.parametri(master, sim.getQSSettingPage("4")).getPage());
    Parametri sel = Dati.parametri(master, sim.getQSSettingSelTerr(8001, "2"));
    // int plus String concatenates: 8001 and "2" give "80012", so territory and detail are checked
    // in one comparison.
    assertEquals(8001 + "2", sel.getSelTerr() + sel.getSelDett());
    Parametri reset = Dati.parametri(master, sim.getQSResettingAllButPage());
    // The reset keeps page 5 but clears object and classifications and goes back to Italy (10000)
    // at detail 0.
    assertEquals("0 0 10000 0 5", reset.getSelOgg() + " " + reset.getNumClSel() + " " + reset.getSelTerr() + " " + reset.getSelDett() + " " + reset.getPage());

    StrutturaInMemoria tav = Dati.richiesta(master, sim.getQSChoosingTavNMods("P4", new int[] {1, 2}));
    // Choosing P4 with modalities {1, 2} moves to page 9; selected modalities are read from
    // position 1.
    assertEquals("9 P4 2 1 2", tav.getSelPage() + " " + tav.getSelTav() + " " + tav.param.getNumMod() + " " + tav.getSelMod(1) + " " + tav.getSelMod(2));
    assertEquals("P3", Dati.parametri(master, tav.getQSChoosingTav("P3")).getTav());
    assertEquals(3, Dati.parametri(master, tav.getQSChoosingMod(1, 3)).getSelMod(1));
    Parametri vis = Dati.parametri(master, tav.getQSSettingVisTerrResetMod(8001, "3", 2));
    // The view moves to 8001 at detail 3 and back to territorial page 0; the first modality keeps
    // 1 while the second becomes 0.
    assertEquals("8001 3 0 1 0", vis.getVisTerr() + " " + vis.getVisDett() + " " + vis.getVisTerrPage() + " " + vis.getSelMod(1) + " " + vis.getSelMod(2));
    assertEquals(8001, Dati.parametri(master, tav.getQSSettingVisTerr(8001, "3")).getVisTerr());
    assertEquals(2, Dati.parametri(master, tav.getQSSettingTerrPage(2)).getVisTerrPage());
    Parametri pag = Dati.parametri(master, tav.getQSSettingTerrEPage(8001, "3", 2));
    assertEquals("8001 3 2", pag.getVisTerr() + " " + pag.getVisDett() + " " + pag.getVisTerrPage());
    assertEquals(1, Dati.parametri(master, tav.getQSTogglingVisCodIstat()).getVisCodIstat());
    Parametri gc = Dati.parametri(master, tav.getQSTogglingVisGrandiComuni(1));
    // Turning big cities on also sets the territorial page to 1.
    assertEquals("1 1", gc.getVisGrandiComuni() + " " + gc.getVisTerrPage());
    // Excel is page 8 and notes page 7; both back links return to the table page 9.
    assertEquals("8", Dati.parametri(master, tav.getQSChoosingExcel()).getPage());
    assertEquals("9", Dati.parametri(master, tav.getQSBackFromExcel()).getPage());
    assertTrue(tav.getQSChoosingNote("P4").endsWith("&terr=P4#comP4"));
    assertEquals("7", Dati.parametri(master, tav.getQSChoosingNote("P4")).getPage());
    assertEquals("9", Dati.parametri(master, tav.getQSBackFromNote()).getPage());
    // Only the leading part is compared: its first six characters must equal those of the current
    // v parameter.
    assertEquals(tav.param.getParametroV(tav).substring(0, 6) + "07q13", tav.getParVSettingCodIstat(8001, "3").substring(0, 11));

    // le varianti ...ing restituiscono i Parametri cambiati e lasciano quelli della richiesta
    assertEquals(2, sim.addingClToSel(4).getNumClSel());
    assertEquals(0, sim.removingClFromSel(3).getNumClSel());
    assertEquals(2, sim.settingOggInSel(2).getSelOgg());
    assertEquals(0, sim.removingOggFromSel().getSelOgg());
    assertFalse(sim.togglingApCl(2).getApCl().equals(sim.param.getApCl()));
    assertFalse(sim.togglingApOgg(1).getApOgg().equals(sim.param.getApOgg()));
    assertEquals(8001, sim.settingSelTerr(8001, "3").getSelTerr());
    assertEquals(0, sim.resettingAllButPage().getNumClSel());
    assertEquals(2, sim.setMod(2).getNumMod());
    // The calls above returned changed copies, so the request itself still has one classification
    // and object 3.
    assertEquals(1, sim.getNumClSel());
    assertEquals(3, sim.getSelOgg());
  }

  @Test
  void lavoro05ValiditaDelleTavole() {
    StrutturaInMemoria sim = Dati.richiesta(master, RICHIESTA);
    // The one-argument form checks the table against the current selection.
    assertTrue(sim.isTavolaValida(1));
    // A1 non c'e' nel 2001
    assertFalse(sim.isTavolaValida(5, "2001", 10000, "0"));
    // il grande comune e' letto attraverso la sua provincia (Torino, semaforo 1: conta LTMT)
    assertTrue(sim.isTavolaValida(3, "2011", 12272, "3"));
  }

  @Test
  void lavoro06Territorio() {
    StrutturaInMemoria sim = Dati.richiesta(master, "a1=&a2=&n=1ur50207q1304");
    assertEquals("Piemonte (dettaglio provinciale)", sim.getTerrSelection());
    assertEquals("Comune di Torino", Dati.richiesta(master, "a1=&a2=&n=1ur5020bvg304").getTerrSelection());
    assertEquals("Torino (dettaglio comunale)", sim.getTerrContextLong(9001, "4"));
    assertEquals("provinciale", sim.getNomeDettaglio(4));
    assertEquals("regionale", sim.getNomeDettaglio("2"));
    assertEquals("provincia di", sim.getPrefDettaglio("3"));
    assertEquals("Piemonte (dettaglio regionale)", sim.terrSelection(8001, "2", true));
    assertEquals("Piemonte (region detail)", sim.terrSelection(8001, "2", false));
    // Level and unit positions are 1-based: Piemonte, level 2 in UNITA, is at level index 3, and
    // Valle d'Aosta is unit 2 of that level. Level 3, unit 2 has parent 7001. Level 4, unit 1 is
    // Alessandria with semaforo 2.
    assertEquals(3, sim.getIndiceLivTer(8001, "2011"));
    assertEquals(2, sim.getIndiceUT(8041, "2011"));
    assertEquals(7001, sim.getCodSistatPadreUT(3, 2, "2011"));
    assertEquals(2, sim.getSemaforoUT(4, 1));
    // Big city 12272 resolves to its province 9001, its region 8001 and its name.
    assertEquals(9001, sim.getCodSistatProvinciaGC(12272));
    assertEquals(8001, sim.getCodiceSistatRegioneGC(12272));
    assertEquals("Torino", sim.getNomeGC(12272));
    // territorio fisso: un grande comune ha livello 3, una regione il suo livello
    StrutturaInMemoria gc = Dati.richiesta(master, RICHIESTA + "&te=0bvg");
    assertTrue(gc.isGCFix());
    assertEquals("3", gc.getLivTerrFix());
    StrutturaInMemoria reg = Dati.richiesta(master, RICHIESTA + "&te=07q1");
    assertFalse(reg.isGCFix());
    assertEquals("2", reg.getLivTerrFix());
  }

  @Test
  void lavoro07DisposizioneDellaTavola() throws Exception {
    // Gives P4 a theme at detail 3, which existTema reports at the end of this test.
    Dati.riempiDatabase("P4");
    StrutturaInMemoria sim = Dati.richiesta(master, Dati.richiesta(master, RICHIESTA).getQSChoosingTav("P4"));
    StrutturaTavola st = new StrutturaTavola(sim, new DwUtil());
    assertTrue(st.isFiancataTerr());
    assertEquals("Regioni e province", st.getTitoloFiancata());
    // Eta (5 modalita') in testata, Sesso nella pagina, il territorio al posto 0
    assertEquals(3, st.getCdt(1).indCl);
    assertFalse(st.getCdt(1).isInPagina);
    assertTrue(st.getCdt(2).isInPagina);
    assertEquals("P2", st.getCdt(1).codTavSenza);
    assertSame(st.getCdtTerr(), st.getCdtArray()[0]);
    assertEquals("Eta", st.getPch().nomeClassific);
    assertNull(st.getPcf());
    // Five header columns, one per Eta modality; a total is added to the header, and no
    // classifications can be added.
    assertEquals(5, st.getColsptestata());
    assertTrue(st.getAddTotaleTest());
    assertEquals(0, st.getNumCda());
    assertEquals(3, st.getColspFianc());
    assertTrue(st.existTema());

    // A multi-object request with no table selected builds a StrutturaTavola with no
    // classification array and no thematic map.
    StrutturaInMemoria multi = Dati.richiesta(master, "a1=&a2=&n=1ura0009og0&v=1ur00109og00000");
    StrutturaTavola vuota = new StrutturaTavola(multi, new DwUtil());
    assertNull(vuota.getCdtArray());
    assertNull(vuota.getTematismo());
  }

  @Test
  void lavoro08FiancataTerritorialeDalDatabase() throws Exception {
    Dati.riempiDatabase();
    DBHandler dbh = new DBHandler();
    VoceDiFiancataTerr[] righe = dbh.costruisciFiancataTerr("8001", "1", "3", "2011", 1);
    dbh.closeConnection();
    String ordine = "";
    for (VoceDiFiancataTerr r : righe) {
      ordine += r.codSistatDati + "/" + r.livIndent + "/" + r.flagDati + " ";
    }
    // Piemonte at indent 1 is unflagged because its level 2 is not detail 3. Torino follows at
    // indent 2, flagged, then its big city at indent 3 right after its province, then Alessandria.
    assertEquals("8001/1/false 9001/2/true 12272/3/true 9006/2/true ", ordine);
    assertEquals("Turin", righe[2].nomeTerrEng);
    assertEquals("006", righe[3].codIstat);
    // pagina territoriale 0 della regione: la prima riga al dettaglio, poi il grande comune
    StrutturaInMemoria sim = Dati.richiesta(master, "a1=&a2=&n=1ur90207q13&v=1ur00107q130000");
    DwUtil util = new DwUtil();
    // Alessandria sits at array position 3 but this lookup returns 2.
    assertEquals(2, util.cercaIndicePerCodiceSistat(9006, righe, sim, "3"));
    assertEquals(3, util.cercaVeroIndiceDiFiancata(3, false, righe, 3, sim));
    assertEquals("Provincia di Torino", sim.getNomeTerrVisual(util, false, righe));
    // Territorial page 0 names the province, and page 1 names the big city.
    sim.setParVisTerrPage(1);
    assertEquals("Comune di Torino", sim.getNomeTerrVisual(util, false, righe));
  }

  @Test
  void lavoro09LinkDelGrandeComune() throws Exception {
    Dati.riempiDatabase();
    StrutturaInMemoria sim = Dati.richiesta(master, RICHIESTA);
    Parametri p = Dati.parametri(master, sim.param.getQSChoosingTavNGC("P3", 12272, sim));
    // The Parametri variant takes the big city code: it goes to page 9 with table P3, shows region
    // 8001 at detail 3 on territorial page 1 and turns big cities on.
    assertEquals("9 P3 8001 3 1 1", p.getPage() + " " + p.getTav() + " " + p.getVisTerr() + " " + p.getVisDett() + " " + p.getVisTerrPage() + " " + p.getVisGrandiComuni());
    // The five-argument variant on the request is given the territorial page and region directly,
    // here page 2 of 8001.
    Parametri cinque = Dati.parametri(master, sim.getQSChoosingTavNGC("P3", 0, 2, 8001));
    assertEquals("9 8001 3 2 1", cinque.getPage() + " " + cinque.getVisTerr() + " " + cinque.getVisDett() + " " + cinque.getVisTerrPage() + " " + cinque.getVisGrandiComuni());
  }

  @Test
  void lavoro10FormattazioneDelleCelle() {
    DwUtil util = new DwUtil();
    assertEquals("<TD CLASS=dx>12</TD>", util.formatStyle("12", true, 0, false, 1));
    // formatCase 1 capitalises only the first letter and 2 upper-cases everything; toUpperLower
    // upper-cases the first letter and leaves the rest unchanged.
    assertEquals("Roma", util.formatCase(1, "roma"));
    assertEquals("ROMA", util.formatCase(2, "roma"));
    assertEquals("RegIONI", util.toUpperLower("regIONI"));
    // Codes 5, 4 and 3 map to styles 2, 1 and 0.
    assertEquals(2, util.convCodiceFormatStyle(5));
    assertEquals(1, util.convCodiceFormatStyle(4));
    assertEquals(0, util.convCodiceFormatStyle(3));
    StileScrittura[] stili = {new StileScrittura(), new StileScrittura(), new StileScrittura()};
    PorzioneClassif pc = new PorzioneClassif();
    // With an empty PorzioneClassif the three styles come out as case 1 style 2, case 2 style 0,
    // and case 1 style 0.
    util.riempiArrayStiliScrittura(stili, pc, master);
    assertEquals("1 2 2 0 1 0", stili[0].minMaiusc + " " + stili[0].style + " " + stili[1].minMaiusc + " " + stili[1].style + " " + stili[2].minMaiusc + " " + stili[2].style);
    assertEquals(0, util.getStileDatoGC(3, 4));
    // Each icon helper embeds its argument, as a gif file name or as alt text.
    assertTrue(util.rlUp("su").contains("su.gif") && util.drDw("giu").contains("giu.gif")
               && util.drNxt("dx").contains("dx.gif") && util.drPrv("sx").contains("alt=\"sx\""));
    assertEquals("Provinces", util.getTitoloFiancataTerr(8001, "3", 1));
  }

  @Test
  void lavoro11IndirizzoInterno() {
    Parametri p = Dati.parametri(master, RICHIESTA);
    // setIpEnabled reads the address current at the call, so it stays off until setIpAddr has run
    // and it is called again.
    p.setIpEnabled();
    assertFalse(p.isIpEnabled());
    p.setIpAddr("10.18.163.1");
    p.setIpEnabled();
    assertTrue(p.isIpEnabled());
  }

  @Test
  void lavoro12TavoleMultiOggetto() {
    Parametri p = Dati.parametri(master, "a1=&a2=&n=1ur10009og0");
    StrutturaInMemoria sim = new StrutturaInMemoria(master, p);
    // With no object selected a multi-object table is possible but not yet chosen; setMultiOggetto
    // then yields two tables, the first being A1.
    assertTrue(sim.isPossibleMultiOggetto());
    assertFalse(sim.isCasoMultiOggetto());
    p.setMultiOggetto(master, new String[] {"1", "5"});
    StrutturaInMemoria multi = new StrutturaInMemoria(master, p);
    assertTrue(multi.isCasoMultiOggetto());
    assertEquals(2, multi.getNumTavMultiOgg());
    assertEquals("A1", multi.getTavMultiOgg(1));
    // RICHIESTA, with object 3 selected, does not allow a multi-object table.
    assertFalse(Dati.richiesta(master, RICHIESTA).isPossibleMultiOggetto());
  }
}
