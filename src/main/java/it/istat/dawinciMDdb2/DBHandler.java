package it.istat.dawinciMDdb2;

import it.istat.dawincimd2.VoceDiFiancataTerr;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Accesso JDBC al database della fiancata territoriale e delle carte tematiche. Ogni istanza apre
 * la sua connessione, che closeConnection chiude.
 */
public class DBHandler {

  private Connection conn;

  private static final String SELECT_UT =
      "SELECT LIVELLO, COD_SISTAT, COD_ISTAT, NOME, NOME_ENG FROM UNITA_TERRITORIALE WHERE ANNO = ?";

  public DBHandler() throws Exception {
    conn = apriConnessione();
  }

  /**
   * Apre una connessione con URL, utente e password di dawinciMDdb2.properties; una proprieta' di
   * sistema Java con la stessa chiave sostituisce ciascuno.
   */
  public static Connection apriConnessione() throws Exception {
    Properties imp = new Properties();
    try (InputStream in = DBHandler.class.getResourceAsStream("/dawinciMDdb2.properties")) {
      imp.load(in);
    }
    return DriverManager.getConnection(leggi(imp, "dawincimd.db.url"),
                                       leggi(imp, "dawincimd.db.user"),
                                       leggi(imp, "dawincimd.db.password"));
  }

  private static String leggi(Properties imp, String chiave) {
    return System.getProperty(chiave, imp.getProperty(chiave));
  }

  /**
   * Righe della fiancata territoriale del territorio codSistat nell'anno: prima il territorio,
   * con indentazione livIndent, poi ogni unita' sotto di esso fino al livello dett, ciascuna
   * seguita dalle sue unita' (fratelli in ordine di codice ISTAT) e indentata di uno in piu' del
   * padre. Con grandiComuni 1 ogni grande comune segue la riga della sua provincia. flagDati e'
   * vero sulle righe del livello dett e sui grandi comuni. Un territorio assente da' un array
   * vuoto.
   */
  public VoceDiFiancataTerr[] costruisciFiancataTerr(String codSistat, String livIndent, String dett,
                                                     String anno, int grandiComuni) throws SQLException {
    ArrayList<VoceDiFiancataTerr> fiancata = new ArrayList<VoceDiFiancataTerr>();
    try (PreparedStatement ps = conn.prepareStatement(SELECT_UT + " AND COD_SISTAT = ?")) {
      ps.setString(1, anno);
      ps.setInt(2, Integer.parseInt(codSistat));
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          aggiungiUnita(rs, Integer.parseInt(livIndent), Integer.parseInt(dett), anno,
                        grandiComuni == 1, fiancata);
        }
      }
    }
    return fiancata.toArray(new VoceDiFiancataTerr[0]);
  }

  // aggiunge la riga corrente di rs, i grandi comuni che ne dipendono e le unita' figlie
  private void aggiungiUnita(ResultSet rs, int indent, int dett, String anno, boolean conGC,
                             ArrayList<VoceDiFiancataTerr> fiancata) throws SQLException {
    int codSistat = rs.getInt("COD_SISTAT");
    String codIstat = rs.getString("COD_ISTAT");
    fiancata.add(new VoceDiFiancataTerr(rs.getString("NOME"), rs.getString("NOME_ENG"), codIstat,
                                        codSistat, indent, rs.getInt("LIVELLO") == dett));
    if (conGC) {
      try (PreparedStatement ps = conn.prepareStatement("SELECT NOME, NOME_ENG, COD_ISTAT, COD_SISTAT"
          + " FROM GRANDE_COMUNE WHERE COD_SISTAT_PROVINCIA = ? ORDER BY COD_ISTAT")) {
        ps.setInt(1, codSistat);
        try (ResultSet gc = ps.executeQuery()) {
          while (gc.next()) {
            fiancata.add(new VoceDiFiancataTerr(gc.getString(1), gc.getString(2), gc.getString(3),
                                                gc.getInt(4), indent + 1, true));
          }
        }
      }
    }
    try (PreparedStatement ps = conn.prepareStatement(SELECT_UT
        + " AND COD_ISTAT_PADRE = ? AND LIVELLO <= ? ORDER BY COD_ISTAT")) {
      ps.setString(1, anno);
      ps.setString(2, codIstat);
      ps.setInt(3, dett);
      try (ResultSet figli = ps.executeQuery()) {
        while (figli.next()) {
          aggiungiUnita(figli, indent + 1, dett, anno, conGC, fiancata);
        }
      }
    }
  }

  /**
   * Vero se esiste una carta tematica per la tavola idTavola al dettaglio dett.
   */
  public boolean esisteTematismo(String idTavola, String dett) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(
        "SELECT 1 FROM TEMATISMO WHERE ID_TAVOLA = ? AND DETTAGLIO = ?")) {
      ps.setString(1, idTavola);
      ps.setString(2, dett);
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next();
      }
    }
  }

  public void closeConnection() throws SQLException {
    conn.close();
  }
}
