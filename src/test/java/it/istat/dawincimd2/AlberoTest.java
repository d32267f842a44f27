/*
 * Checks tree behaviour on the master structure from Dati: lookups by code and sequence, how the
 * visibility set by a request changes last-child and leaf flags, combinability, and the "di cui"
 * and span computations of a single Nodo's modalities.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AlberoTest {

  @Test
  void codiciESequenze() throws Exception {
    StrutturaInMemoria master = Dati.master();
    // Indices follow print order, not sequence. Eta (seq 4) sorts before Sesso (seq 3) by name, so
    // CLD01 sits at 4 and seq 4 maps to index 3. An unknown code or sequence gives 0.
    assertEquals(0, master.getIndClHavingCode("CLD09"));
    assertEquals(4, master.getIndClHavingCode("CLD01"));
    assertEquals(3, master.getIndClHavingSeq(4));
    assertEquals(0, master.getIndOggHavingSeq(9));
  }

  @Test
  void ultimoFiglioEFogliaDopoLaVisibilita() throws Exception {
    StrutturaInMemoria master = Dati.master();
    StrutturaInMemoria tutte = Dati.richiesta(master, "a1=&a2=&n=1ur10009og0");
    assertTrue(tutte.isVisibileCl(4) && tutte.isUltimoFiglioCl(4) && tutte.isFogliaCl(4));
    assertFalse(tutte.isUltimoFiglioCl(3));
    assertTrue(tutte.isFogliaCl(3));
    assertTrue(tutte.isUltimoFiglioCl(2) && !tutte.isFogliaCl(2));
    assertTrue(tutte.isVisibileOgg(2) && !tutte.isUltimoFiglioOgg(2) && tutte.isFogliaOgg(2));
    // con Sesso selezionato resta visibile solo Eta, che diventa l'ultimo figlio
    StrutturaInMemoria sesso = Dati.richiesta(master, "a1=&a2=&n=1ur10009og003");
    assertFalse(sesso.isVisibileCl(4));
    assertTrue(sesso.isVisibileCl(3) && sesso.isUltimoFiglioCl(3) && sesso.isFogliaCl(3));
  }

  @Test
  void combinabileRisalendoFinoAllaSelezione() throws Exception {
    // Index 3 (Eta) and its parent 2 are combinable while the root 1 is not; among objects,
    // Popolazione at 3 is combinable and Abitazioni at 2 is not.
    StrutturaInMemoria sim = Dati.richiesta(Dati.master(), "a1=&a2=&n=1ur50209og302");
    assertTrue(sim.isCombinabileCl(3));
    assertTrue(sim.isCombinabileCl(2));
    assertFalse(sim.isCombinabileCl(1));
    assertTrue(sim.isCombinabileOgg(3));
    assertFalse(sim.isCombinabileOgg(2));
  }

  @Test
  void diCuiEAmpiezzeDelleModalita() {
    Nodo eta = Dati.nodo("E", "C", "Eta", 1, Dati.mod("Fino a 64", 1, 1, 0), Dati.mod("0-14", 2, 0, 0),
        Dati.mod("15-64", 2, 0, 0), Dati.mod("65 e oltre", 1, 1, 1), Dati.mod("80 e oltre", 2, 0, 0));
    eta.aggiornaIsDiCui();
    eta.aggiornaSpans();
    // A level-1 entry with children spans its children plus one column. "Fino a 64" has two
    // children and spans 3; "65 e oltre" has one and spans 2; leaves span 1.
    assertEquals("3/1 1/1 1/1 2/1 1/1 ", spans(eta));
    // una foglia del primo livello scende su due righe
    Nodo titolo = Dati.nodo("T", "C", "Titolo", 1, Dati.mod("Totale", 1, 0, 0), Dati.mod("Altro", 1, 1, 0),
        Dati.mod("a", 2, 0, 0), Dati.mod("b", 2, 0, 0));
    titolo.aggiornaSpans();
    // "Totale" is a level-1 entry without children while the header has two levels, so it spans
    // two rows; "Altro" spans its two children plus one column.
    assertEquals("1/2 3/1 1/1 1/1 ", spans(titolo));
    // figli prima del padre (succFigli -1) e di cui dalla posizione presTotale - 1
    Nodo prima = Dati.nodo("P", "C", "Prima", 1, Dati.mod("a", 2, 0, 0), Dati.mod("b", 2, 0, 0),
        Dati.mod("Totale", 1, -1, 1), Dati.mod("c", 1, 0, 0));
    prima.aggiornaIsDiCui();
    assertEquals("true true false false", diCui(prima));
    Nodo totale = Dati.nodo("Q", "C", "Totale", 1, Dati.mod("a", 1, 0, 0), Dati.mod("b", 1, 0, 0), Dati.mod("c", 1, 0, 0));
    // With presTotale 2, the first of three entries stays false and the two after it become "di
    // cui", whatever their own flags.
    totale.presTotale = 2;
    totale.aggiornaIsDiCui();
    assertEquals("false true true", diCui(totale));
  }

  /**
   * Each entry is written as "col/row " with a trailing space, which the expected strings keep.
   */
  static String spans(Nodo n) {
    String s = "";
    for (Modalita m : n.modalita) {
      s += m.colSpan + "/" + m.rowSpan + " ";
    }
    return s;
  }

  static String diCui(Nodo n) {
    String s = "";
    for (Modalita m : n.modalita) {
      s += (s.isEmpty() ? "" : " ") + m.isDiCui;
    }
    return s;
  }
}
