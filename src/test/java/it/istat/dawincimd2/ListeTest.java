/*
 * Checks the list helpers built on StrutturaInMemoria and ListaTavole. It covers years merged
 * across tables, which years and tables stay visible for a parsed request, and how a table is
 * found from a set of classification indices. Most tests start from the fixture Dati.master() and
 * derive a request structure from a query string with Dati.richiesta.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ListeTest {

  @Test
  void anniOrdinatiSenzaDoppioni() throws Exception {
    int[] due = {3, 3};
    // Slot 0 is null because these lists are indexed from 1, as getAnno(1) below shows; both
    // tables list 2001, so four years must collapse to three.
    ListaTavole tavole = new ListaTavole(new TavolaSemplice[] {null,
        Dati.tavola("X", 1, "OGG01", new String[0], new String[] {"2011", "2001"}, due, due),
        Dati.tavola("Y", 2, "OGG01", new String[0], new String[] {"2001", "1991"}, due, due)});
    ListaAnni anni = new ListaAnni(tavole);
    assertEquals(3, anni.getNumElem());
    // Years come back in ascending order even though each table lists them newest first.
    assertEquals("1991 2001 2011", anni.getAnno(1) + " " + anni.getAnno(2) + " " + anni.getAnno(3));
  }

  @Test
  void visibilitaDegliAnni() throws Exception {
    StrutturaInMemoria master = Dati.master();
    StrutturaInMemoria nulla = Dati.richiesta(master, "a1=&a2=&n=1uh10009og0");
    assertTrue(nulla.isVisibileAnno(1) && nulla.isVisibileAnno(2));
    // con una classificazione selezionata conta anche l'oggetto: Eta non e' di Abitazioni
    StrutturaInMemoria eta = Dati.richiesta(master, "a1=&a2=&n=1ur50209og304");
    assertTrue(eta.isVisibileAnno(1) && eta.isVisibileAnno(2));
    // Changing a single character of the previous request hides both years.
    StrutturaInMemoria etaAbitazioni = Dati.richiesta(master, "a1=&a2=&n=1ur50309og304");
    assertFalse(etaAbitazioni.isVisibileAnno(1) || etaAbitazioni.isVisibileAnno(2));
  }

  @Test
  void visibilitaDelleTavole() throws Exception {
    StrutturaInMemoria master = Dati.master();
    // solo l'oggetto: le sue tavole senza classificazioni
    StrutturaInMemoria oggetto = Dati.richiesta(master, "a1=&a2=&n=1ur20209og0");
    assertEquals(1, oggetto.getNumTavComp());
    assertTrue(oggetto.isVisibileTavola(1));
    // classificazioni selezionate: le tavole che hanno proprio quelle
    StrutturaInMemoria sesso = Dati.richiesta(master, "a1=&a2=&n=1ur50009og003");
    assertEquals(1, sesso.getNumTavComp());
    assertTrue(sesso.isVisibileTavola(2));
    assertEquals(1, Dati.richiesta(master, "a1=&a2=&n=1ur50009og00304").getNumTavComp());
  }

  @Test
  void tavolaCorrispondenteEMarginale() throws Exception {
    StrutturaInMemoria master = Dati.master();
    assertEquals("P4", master.getCodTavCorresp(3, new int[] {3, 4}));
    // The order of the indices does not matter: {3, 4} and {4, 3} find the same table.
    assertEquals("P4", master.getCodTavCorresp(3, new int[] {4, 3}));
    // When no table matches, the result is an empty code rather than null.
    assertEquals("", master.getCodTavCorresp(2, new int[] {4}));
    assertEquals("P1", master.getCodTavCorresp(3, new int[0]));
    assertEquals(3, master.getIndTavMarg(4, 4));
    assertEquals(2, master.getIndTavMarg(4, 3));
    assertEquals(1, master.getIndTavMarg(2, 4));
  }
}
