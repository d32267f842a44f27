/*
 * Checks DwUtil helpers that need no database: the order of table classifications, finding a
 * side-column row by sistat code, the style of big-city data, and the HTML of table cells.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DwUtilTest {

  static ClassifDiTavola cdt(int indCl, int maxMod, boolean hasHiers) {
    ClassifDiTavola c = new ClassifDiTavola(indCl);
    c.maxMod = maxMod;
    c.hasHiers = hasHiers;
    return c;
  }

  @Test
  void ordineDelleClassificazioniDiTavola() {
    // prima piu' modalita', poi con gerarchie, poi indice di classificazione maggiore
    ClassifDiTavola[] a = {null, cdt(2, 3, false), cdt(3, 5, false), cdt(4, 5, true), cdt(9, 3, false)};
    int[] mp = new int[a.length];
    new DwUtil().sortArrayCDT(a, mp);
    assertArrayEquals(new int[] {0, 3, 2, 4, 1}, mp);
  }

  @Test
  void indicePerCodiceSistatConValleDAosta() throws Exception {
    StrutturaInMemoria sim = Dati.richiesta(Dati.master(), "a1=&a2=&n=1ur50209og3");
    VoceDiFiancataTerr[] righe = {new VoceDiFiancataTerr("Nord-ovest", "", "1", 7001, 1, false),
                                  new VoceDiFiancataTerr("Valle d'Aosta", "", "02", 8041, 2, false),
                                  new VoceDiFiancataTerr("Aosta", "", "007", 9007, 3, true)};
    DwUtil util = new DwUtil();
    // al dettaglio provinciale la regione 8041 conta come una provincia
    assertEquals(1, util.cercaIndicePerCodiceSistat(9007, righe, sim, "3"));
    // At detail "4" the same code is found at position 0, and a code not among the rows gives -1.
    assertEquals(0, util.cercaIndicePerCodiceSistat(9007, righe, sim, "4"));
    assertEquals(-1, util.cercaIndicePerCodiceSistat(9001, righe, sim, "3"));
  }

  @Test
  void stileDelDatoDelGrandeComune() {
    DwUtil util = new DwUtil();
    // The result depends on the first argument relative to the second. With second argument 4,
    // inputs 2, 3 and 4 give 2, 0 and 1; with 2, inputs 1, 2 and 3 give the same pattern.
    assertEquals("2 0 1", util.getStileDatoGC(2, 4) + " " + util.getStileDatoGC(3, 4) + " " + util.getStileDatoGC(4, 4));
    assertEquals("2 0 1", util.getStileDatoGC(1, 2) + " " + util.getStileDatoGC(2, 2) + " " + util.getStileDatoGC(3, 2));
    assertEquals(1, util.getStileDatoGC(0, 1));
  }

  @Test
  void stiliDelleCelle() {
    DwUtil util = new DwUtil();
    // A numeric cell uses "dx" and no COLSPAN, a text cell "sx" with COLSPAN. Style 1 or the
    // fourth argument add "i", style 2 adds "bold", and style 3 gives an empty string.
    assertEquals("<TD CLASS=dxi>x</TD>", util.formatStyle("x", true, 0, true, 1));
    assertEquals("<TD CLASS=dxbold>x</TD>", util.formatStyle("x", true, 2, false, 1));
    assertEquals("<TD CLASS=sxi COLSPAN=2>x</TD>", util.formatStyle("x", false, 1, false, 2));
    assertEquals("<TD CLASS=sx COLSPAN=3>x</TD>", util.formatStyle("x", false, 0, false, 3));
    assertEquals("<TD CLASS=sxbold COLSPAN=1>x</TD>", util.formatStyle("x", false, 2, false, 1));
    assertEquals("", util.formatStyle("x", false, 3, false, 1));
  }
}
