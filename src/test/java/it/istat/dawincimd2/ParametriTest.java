/*
 * Exercises Parametri, the request state carried in a query string. It checks fixed-width base 32
 * fields, the open/closed string for the classification tree, the page reached after a selection,
 * resets, removal of selected classifications and when the v field is emitted. One master
 * structure is built once for the class, and most tests parse their own Parametri from it.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ParametriTest {

  static StrutturaInMemoria master;

  @BeforeAll
  static void costruisci() throws Exception {
    master = Dati.master();
  }

  @Test
  void campiABase32aLarghezzaFissa() {
    Parametri p = Dati.parametri(master, "a1=&a2=&n=1ur20209og3");
    // Three base 32 digits with u = 30 and h = 17 give 1*1024 + 30*32 + 17 = 2001.
    assertEquals("1uh", p.codificaLungaDi(2001, 3));
    assertEquals(2001, p.decodificaLungaDi("1uh"));
    // 32^4 - 1 = 1048575 is the largest value four digits can hold, so 1048576 below no longer
    // fits.
    assertEquals("vvvv", p.codificaLungaDi(1048575, 4));
    // un valore troppo grande per la sua larghezza non si codifica e sposta i campi seguenti
    assertEquals("", p.codificaLungaDi(1048576, 4));
    p.setSelTerr(1048576);
    assertTrue(p.getQS(master).endsWith("&n=1ur2023"));
  }

  @Test
  void aperturaCompletataEInvertita() {
    // catena di classificazioni ai livelli 1, 2, 3, 4: i padri sotto il livello 3 si aprono
    StrutturaInMemoria sim = new StrutturaInMemoria();
    sim.albCl = new Albero(new Nodo[] {null, Dati.nodo("A", "_NULL", "A", 1), Dati.nodo("B", "A", "B", 2),
        Dati.nodo("C", "B", "C", 3), Dati.nodo("D", "C", "D", 4)}, DwComm.ALBCL, "A");
    Parametri p = new Parametri();
    String ap = p.verificaECompletaStringaAp(null, sim, 2);
    assertEquals("M", ap);
    // una stringa gia' presente copre sei padri e resta com'e'
    assertEquals("0", p.verificaECompletaStringaAp("0", sim, 2));
    // The completed string only takes effect once it is applied to the tree; toggleApertura
    // likewise returns a new string without changing the tree.
    sim.albCl.aggiornaApertura(ap);
    assertTrue(sim.isApertoCl(1) && sim.isApertoCl(2) && !sim.isApertoCl(3));
    String invertita = p.toggleApertura(3, sim, 2);
    assertEquals("U", invertita);
    sim.albCl.aggiornaApertura(invertita);
    assertTrue(sim.isApertoCl(1) && sim.isApertoCl(2) && sim.isApertoCl(3));
  }

  @Test
  void paginaDopoLaSceltaDellOggettoEDelTerritorio() {
    Parametri conCl = Dati.parametri(master, "a1=&a2=&n=1ur10009og004");
    // The page reached by choosing an object depends on what is already set: 3 with a
    // classification, 5 once a detail is also set, and 2 with no classification.
    conCl.setOggInSel(3);
    assertEquals("3", conCl.getPage());
    conCl.setSelDettaglio("3");
    conCl.setOggInSel(3);
    assertEquals("5", conCl.getPage());
    Parametri senzaCl = Dati.parametri(master, "a1=&a2=&n=1ur10009og0");
    senzaCl.setOggInSel(3);
    assertEquals("2", senzaCl.getPage());

    senzaCl.setSelTerr(8001, "3");
    assertEquals("2", senzaCl.getPage());
    conCl.setSelTerr(8001, "3");
    assertEquals("5", conCl.getPage());
    senzaCl.removeOggFromSel();
    senzaCl.setSelTerr(8001, "3");
    assertEquals("1", senzaCl.getPage());
  }

  @Test
  void azzeramentoConESenzaTerritorioFisso() {
    Parametri fisso = Dati.parametri(master, "a1=&a2=&n=1ur5020bvg304&te=0bvg");
    // With a fixed territory the reset keeps territory, detail, year and page, clears only the
    // classifications, and the te field survives in the query string.
    fisso.resetAllButPage();
    assertEquals("12272 3 2001 5 0", fisso.getSelTerr() + " " + fisso.getSelDett() + " " + fisso.getAnno() + " " + fisso.getPage() + " " + fisso.getNumClSel());
    assertTrue(fisso.getQS(master).endsWith("&te=0bvg"));
    Parametri libero = Dati.parametri(master, "a1=&a2=&n=1ur50207q1304");
    libero.resetAllButPage();
    assertEquals("10000 0 0", libero.getSelTerr() + " " + libero.getSelDett() + " " + libero.getSelOgg());
  }

  @Test
  void rimozioneDellaSolaPrimaOccorrenza() {
    Parametri p = Dati.parametri(master, "a1=&a2=&n=1ur50209og3030403");
    // Value 4 is selected twice here, and only one copy is removed.
    p.removeClFromSel(4);
    assertEquals(2, p.getNumClSel());
    assertEquals("3 4", p.getSelCl(0) + " " + p.getSelCl(1));
    p.removeClFromSel(-1);
    assertEquals(2, p.getNumClSel());
  }

  @Test
  void vSoloDallaPagina7() throws Exception {
    Parametri p = Dati.parametri(master, "a1=&a2=&n=1ur90209og304&v=1ur00309og3000000");
    p.setPage("5");
    // v is kept in the object while hidden, since moving to page 7 brings it back unchanged.
    assertFalse(p.getQS(master).contains("&v="));
    p.setPage("7");
    assertTrue(p.getQS(master).contains("&v=1ur00309og3000000"));
  }
}
