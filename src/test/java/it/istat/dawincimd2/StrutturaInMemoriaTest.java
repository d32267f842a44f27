package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StrutturaInMemoriaTest {

  @Test
  void classificazioniContateRisalendoAlPadreSelezionato() throws Exception {
    StrutturaInMemoria master = Dati.master();
    // Demografia selezionata una volta: delle due classificazioni figlie di P4 ne conta una
    StrutturaInMemoria una = Dati.richiesta(master, "a1=&a2=&n=1ur50209og302");
    assertEquals(1, una.contaClassifOkDellaTavola(4));
    assertEquals(0, una.contaClassifOkDellaTavola(1));
    assertEquals(2, Dati.richiesta(master, "a1=&a2=&n=1ur50209og30202").contaClassifOkDellaTavola(4));
    // la radice non e' mai confrontata con la selezione
    assertEquals(0, Dati.richiesta(master, "a1=&a2=&n=1ur50209og301").contaClassifOkDellaTavola(4));
  }

  @Test
  void controlliDiValiditaDellaTavola() throws Exception {
    StrutturaInMemoria master = Dati.master();
    StrutturaInMemoria sim = Dati.richiesta(master, "a1=&a2=&n=1ur50209og3");
    // P3 e' rossa nel 2001
    assertFalse(sim.isTavolaValida(3, "2001", 10000, "0"));
    // semaforo 2 (Alessandria): il dettaglio si confronta con LTMV, altrimenti con LTMT
    assertFalse(sim.isTavolaValida(3, "2011", 9006, "3"));
    assertTrue(sim.isTavolaValida(3, "2011", 9006, "2"));
    assertTrue(sim.isTavolaValida(3, "2011", 9001, "3"));
    assertFalse(sim.isTavolaValida(3, "2011", 9001, "4"));
    // territorio fisso fuori dalla pagina 9: il territorio stesso
    StrutturaInMemoria fisso = Dati.richiesta(master, "a1=&a2=&n=1ur50209og3&te=08p9");
    assertTrue(fisso.isTavolaValida(1, "2011", 9001, "3"));
    assertFalse(fisso.isTavolaValida(1, "2011", 12272, "3"));
    // nella pagina 9 un grande comune conta per la sua provincia
    StrutturaInMemoria fisso9 = Dati.richiesta(master, "a1=&a2=&n=1ur90209og3&v=1ur00108p930000&te=08p9");
    assertTrue(fisso9.isTavolaValida(1, "2011", 12272, "3"));
    assertFalse(fisso9.isTavolaValida(1, "2011", 9006, "3"));
    // con un grande comune fisso, nella pagina 9 conta la sua regione
    StrutturaInMemoria gc9 = Dati.richiesta(master, "a1=&a2=&n=1ur90209og3&v=1ur00107q130000&te=0bvg");
    assertTrue(gc9.isTavolaValida(1, "2011", 8001, "3"));
    assertFalse(gc9.isTavolaValida(1, "2011", 9001, "3"));
  }

  @Test
  void nomeDelTerritorioVisualizzatoSenzaRiga() throws Exception {
    StrutturaInMemoria sim = Dati.richiesta(Dati.master(), "a1=&a2=&n=1ur90207q13&v=1ur00107q130500");
    VoceDiFiancataTerr[] righe = {new VoceDiFiancataTerr("Piemonte", "Piedmont", "01", 8001, 1, false),
                                  new VoceDiFiancataTerr("Torino", "Turin", "001", 9001, 2, true)};
    assertEquals("", sim.getNomeTerrVisual(new DwUtil(), false, righe));
    sim.setParVisTerrPage(0);
    assertEquals("", sim.getNomeTerrVisual(new DwUtil(), true, righe));
    assertEquals("Provincia di Torino", sim.getNomeTerrVisual(new DwUtil(), false, righe));
  }
}
