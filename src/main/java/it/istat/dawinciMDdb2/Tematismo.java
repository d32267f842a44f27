package it.istat.dawinciMDdb2;

import it.istat.dawincimd2.StrutturaInMemoria;

/**
 * Carta tematica della tavola visualizzata (getSelTav) al dettaglio visualizzato (getVisDett),
 * letta dal database alla costruzione.
 */
public class Tematismo {

  private boolean esisteTema;

  public Tematismo(StrutturaInMemoria sim) throws Exception {
    DBHandler dbh = new DBHandler();
    try {
      esisteTema = dbh.esisteTematismo(sim.getSelTav(), sim.getVisDett());
    }
    finally {
      dbh.closeConnection();
    }
  }

  public boolean existTema() {
    return esisteTema;
  }
}
