/*
 * Runs DBHandler and Tematismo against the database filled by Dati.riempiDatabase, which each test
 * calls first because it replaces all rows.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import it.istat.dawinciMDdb2.DBHandler;
import it.istat.dawinciMDdb2.Tematismo;
import org.junit.jupiter.api.Test;

class DBHandlerTest {

  /**
   * Writes each row as name/indent, with "*" when flagDati is set.
   */
  static String righe(VoceDiFiancataTerr[] righe) {
    String s = "";
    for (VoceDiFiancataTerr r : righe) {
      s += r.nomeTerr + "/" + r.livIndent + (r.flagDati ? "*" : "") + " ";
    }
    return s;
  }

  @Test
  void ordineERientriDellaFiancata() throws Exception {
    Dati.riempiDatabase();
    DBHandler dbh = new DBHandler();
    assertEquals("Italia/2 Nord-ovest/3 Piemonte/4* Valle d'Aosta/4* ",
                 righe(dbh.costruisciFiancataTerr("10000", "2", "2", "2001", 0)));
    // grandi comuni solo se richiesti
    assertEquals("Piemonte/1 Torino/2* Alessandria/2* ", righe(dbh.costruisciFiancataTerr("8001", "1", "3", "2001", 0)));
    // un territorio piu' fine del dettaglio resta solo
    assertEquals("Aosta/1 ", righe(dbh.costruisciFiancataTerr("9007", "1", "2", "2001", 1)));
    // An unknown code and a year with no rows both give an empty array.
    assertEquals(0, dbh.costruisciFiancataTerr("4242", "1", "3", "2001", 1).length);
    assertEquals(0, dbh.costruisciFiancataTerr("8001", "1", "3", "1991", 1).length);
    dbh.closeConnection();
  }

  @Test
  void tematismoEColonneDiFiancata() throws Exception {
    Dati.riempiDatabase("P4");
    StrutturaInMemoria master = Dati.master();
    StrutturaInMemoria p2 = Dati.richiesta(master, "a1=&a2=&n=1ur90209og303&v=1ur00209og30000000");
    // P2 at this request has a side column 2 columns wide; P4 in LavoriTest has 3.
    assertEquals(2, new StrutturaTavola(p2, new DwUtil()).getColspFianc());
    // il tema di P4 vale solo al suo dettaglio
    StrutturaInMemoria p4 = Dati.richiesta(master, "a1=&a2=&n=1ur90209og303&v=1ur00409og2000000000");
    assertFalse(new Tematismo(p4).existTema());
  }
}
