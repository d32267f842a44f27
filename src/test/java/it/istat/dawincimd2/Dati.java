/*
 * Shared test fixtures. They build the master structure from in-line records the way a caller
 * would, fill the database with the same territories, and decode query strings into Parametri or
 * StrutturaInMemoria. master() builds a new structure on every call. riempiDatabase deletes and
 * rewrites every table, so a test that reads the database calls it first with the themes it needs.
 */
package it.istat.dawincimd2;

/**
 * Dati comuni dei test: la struttura madre costruita dai record come fa il chiamante, e le
 * richieste decodificate da una query string.
 */
class Dati {

  static Nodo nodo(String id, String padre, String nome, int seq, Modalita... mod) {
    Nodo n = new Nodo(id, padre, nome, nome, seq, mod.length == 0);
    n.numModalita = mod.length;
    n.modalita = mod;
    n.presTotale = 0;
    return n;
  }

  /**
   * The name doubles as the English name.
   */
  static Modalita mod(String nome, int liv, int succFigli, int figliDiCui) {
    return new Modalita(nome, nome, liv, succFigli, figliDiCui);
  }

  /**
   * ltmt and ltmv are per year and parallel to anni; every year gets maximum detail "4".
   */
  static TavolaSemplice tavola(String id, int seq, String ogg, String[] cl, String[] anni, int[] ltmt, int[] ltmv) {
    TavolaSemplice t = new TavolaSemplice();
    t.idTav = id;
    t.titolo = "Tavola " + id;
    t.indSeqTav = seq;
    t.livMax = "4";
    t.numAnni = anni.length;
    t.anni = anni;
    t.maxLivDett = new String[anni.length];
    java.util.Arrays.fill(t.maxLivDett, "4");
    t.idOgg = ogg;
    t.numClassif = cl.length;
    t.idCl = cl;
    t.indCl = new int[cl.length];
    t.LTMT = ltmt;
    t.LTMV = ltmv;
    return t;
  }

  // livello, codice sistat, codice ISTAT, codice ISTAT del padre, nome, nome inglese, semaforo
  static final Object[][] UNITA = {
    {0, 10000, "IT", "", "Italia", "Italy", 1},
    {1, 7001, "1", "IT", "Nord-ovest", "North-West", 1},
    {2, 8001, "01", "1", "Piemonte", "Piedmont", 1},
    {2, 8041, "02", "1", "Valle d'Aosta", "Aosta Valley", 1},
    {3, 9006, "006", "01", "Alessandria", "Alessandria", 2},
    {3, 9001, "001", "01", "Torino", "Turin", 1},
    {3, 9007, "007", "02", "Aosta", "Aosta", 1}};

  /**
   * Unlike the example program, the semaforo comes from the seventh field, so Alessandria gets 2
   * and every other unit gets 1.
   */
  static Territorio territorio(String anno) {
    LivelloTerritoriale[] liv = new LivelloTerritoriale[4];
    for (int l = 0; l < liv.length; l++) {
      java.util.ArrayList<UnitaTerritoriale> ut = new java.util.ArrayList<UnitaTerritoriale>();
      for (Object[] u : UNITA) {
        if ((Integer) u[0] == l) {
          // Arguments are the sistat code, parent ISTAT code, ISTAT code, name and semaforo.
          ut.add(new UnitaTerritoriale((Integer) u[1], (String) u[3], (String) u[2], (String) u[4], (Integer) u[6]));
        }
      }
      liv[l] = new LivelloTerritoriale();
      liv[l].setCodLiv(String.valueOf(l));
      liv[l].setMaxLivDett("4");
      liv[l].setMaxDettVis("4");
      liv[l].setArrayUT(ut.toArray(new UnitaTerritoriale[0]));
    }
    Territorio t = new Territorio();
    t.setAnno(anno);
    t.setArrayLivTerr(liv);
    return t;
  }

  /** Scrive nel database in memoria gli stessi territori, il grande comune e i temi dati. */
  static void riempiDatabase(String... temiAlDettaglio3) throws Exception {
    try (java.sql.Connection c = it.istat.dawinciMDdb2.DBHandler.apriConnessione();
         java.sql.Statement s = c.createStatement()) {
      // Deleting first lets every test call this again without duplicating rows.
      s.executeUpdate("DELETE FROM UNITA_TERRITORIALE");
      s.executeUpdate("DELETE FROM GRANDE_COMUNE");
      s.executeUpdate("DELETE FROM TEMATISMO");
      java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO UNITA_TERRITORIALE VALUES (?, ?, ?, ?, ?, ?, ?)");
      // The static anni field declared below is initialised at class load, before any call reaches
      // this loop.
      for (String anno : anni) {
        for (Object[] u : UNITA) {
          ps.setString(1, anno);
          // Only the first six fields are written after the year; the semaforo lives only in the
          // in-memory territories.
          for (int i = 0; i < 6; i++) {
            ps.setObject(i + 2, u[i]);
          }
          ps.executeUpdate();
        }
      }
      ps = c.prepareStatement("INSERT INTO GRANDE_COMUNE VALUES (?, ?, ?, ?, ?, ?)");
      // Torino hangs under province 9001 and region 8001, the same codes given to its GrandeComune
      // in master().
      Object[] gc = {12272, 9001, 8001, "001272", "Torino", "Turin"};
      for (int i = 0; i < gc.length; i++) {
        ps.setObject(i + 1, gc[i]);
      }
      ps.executeUpdate();
      // The detail is fixed at '3'. Each argument is a table id that gets a theme, and no
      // arguments leave TEMATISMO empty.
      ps = c.prepareStatement("INSERT INTO TEMATISMO VALUES (?, '3')");
      for (String tema : temiAlDettaglio3) {
        ps.setString(1, tema);
        ps.executeUpdate();
      }
    }
  }

  static String[] anni = {"2001", "2011"};

  /** La struttura madre: due alberi, sei tavole in due anni, i territori e un grande comune. */
  static StrutturaInMemoria master() throws Exception {
    StrutturaInMemoria m = new StrutturaInMemoria();
    m.albOgg = new Albero(new Nodo[] {null,
        nodo("OGG", "_NULL", "Oggetti", 1),
        nodo("OGG01", "OGG", "Popolazione", 2),
        nodo("OGG02", "OGG", "Abitazioni", 3)}, DwComm.ALBOGG, "OGG");
    m.albCl = new Albero(new Nodo[] {null,
        nodo("CL", "_NULL", "Classificazioni", 1),
        nodo("CLD", "CL", "Demografia", 2),
        nodo("CLD01", "CLD", "Sesso", 3, mod("Maschi", 1, 0, 0), mod("Femmine", 1, 0, 0)),
        nodo("CLD02", "CLD", "Eta", 4, mod("Fino a 64", 1, 1, 0), mod("0-14", 2, 0, 0),
             mod("15-64", 2, 0, 0), mod("65 e oltre", 1, 1, 1), mod("80 e oltre", 2, 0, 0))},
        DwComm.ALBCL, "CL");
    // The same array is used for LTMT and LTMV of several tables.
    int[] tre = {3, 3};
    // P3 gets -1 for 2001 and different LTMT and LTMV values for 2011. A1 exists only in 2011, so
    // Abitazioni has tables only in that year.
    m.listaTavole = new ListaTavole(new TavolaSemplice[] {null,
        tavola("P1", 1, "OGG01", new String[0], anni, tre, tre),
        tavola("P2", 2, "OGG01", new String[] {"CLD01"}, anni, tre, tre),
        tavola("P3", 3, "OGG01", new String[] {"CLD02"}, anni, new int[] {-1, 3}, new int[] {-1, 2}),
        tavola("P4", 4, "OGG01", new String[] {"CLD01", "CLD02"}, anni, tre, tre),
        tavola("A1", 5, "OGG02", new String[0], new String[] {"2011"}, new int[] {2}, new int[] {2})});
    // Runs after the trees and the table list are assigned, since it takes all three; ListaAnni is
    // then derived from the table list.
    m.albOgg.completaCostruzArrayTavole(m.listaTavole, m.albOgg, m.albCl);
    m.listaAnni = new ListaAnni(m.listaTavole);
    m.listaTerritoriale = new ListaTerritoriale(new Territorio[] {territorio("2001"), territorio("2011")});
    m.listaGrandiComuni = new ListaGrandiComuni(new GrandeComune[] {new GrandeComune(12272, 9001, 8001, "Torino")});
    return m;
  }

  /** Parametri di una query string (a1, a2, n, te, v) decodificati contro la struttura madre. */
  static Parametri parametri(StrutturaInMemoria master, String qs) {
    java.util.Map<String, String> p = new java.util.HashMap<String, String>();
    for (String coppia : qs.split("&")) {
      // Unlike the example program, a pair with an empty key such as "=x" is kept here; pairs
      // without "=" are skipped and absent keys give null.
      if (coppia.contains("=")) {
        p.put(coppia.substring(0, coppia.indexOf('=')), coppia.substring(coppia.indexOf('=') + 1));
      }
    }
    return new Parametri(p.get("a1"), p.get("a2"), p.get("n"), p.get("te"), p.get("v"), "127.0.0.1", master);
  }

  /** La struttura di una richiesta, come la costruisce la pagina. */
  static StrutturaInMemoria richiesta(StrutturaInMemoria master, String qs) {
    return new StrutturaInMemoria(master, parametri(master, qs));
  }
}
