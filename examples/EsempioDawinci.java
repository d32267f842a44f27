/*
 * Plays the part of the web page against the library. It builds the master structure in memory
 * from hard-coded records and writes the same territories, one big city and one thematic map into
 * the settings database over JDBC. It then decodes a request and prints what the page would show
 * and the links it would offer. The master structure is built once, and richiesta decodes each
 * request into a new StrutturaInMemoria over it. The first visible table's link is decoded again
 * to build the table page with StrutturaTavola. That page's big-city link is followed once more,
 * so the database rows written in step 2 must exist before step 5 reads the territorial side
 * column.
 */
import it.istat.dawincimd2.*;
import it.istat.dawinciMDdb2.DBHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;

/**
 * Esempio della libreria: fa la parte della pagina web. Costruisce la struttura madre da record
 * scritti qui, scrive i territori nel database delle impostazioni, decodifica una richiesta
 * (a1, a2, n, te, v) e stampa cio' che la pagina mostrerebbe e i suoi link.
 */
public class EsempioDawinci {

  // richiesta di base: anno 2011, pagina 5, oggetto Popolazione, Italia al dettaglio provinciale,
  // classificazione Classe di eta'
  static final String QUERY_BASE = "a1=&a2=&n=1ur50209og303";

  /**
   * Years used both for the table records and for the database rows; every year gets a full copy
   * of UNITA, and territorio builds one Territorio per year.
   */
  static final String[] ANNI = {"2001", "2011"};

  // livello, codice sistat, codice ISTAT, codice ISTAT del padre, nome, nome inglese
  static final Object[][] UNITA = {
    {0, 10000, "IT", "", "Italia", "Italy"},
    {1, 7001, "1", "IT", "Nord-ovest", "North-West"},
    {2, 8003, "03", "1", "Lombardia", "Lombardy"},
    {2, 8007, "07", "1", "Liguria", "Liguria"},
    {3, 9016, "016", "03", "Bergamo", "Bergamo"},
    {3, 9015, "015", "03", "Milano", "Milan"},
    {3, 9010, "010", "07", "Genova", "Genoa"}};

  public static void main(String[] args) throws Exception {
    // 1. la struttura madre
    StrutturaInMemoria master = new StrutturaInMemoria();
    // Slot 0 of each node array stays null, so nodes are numbered from 1, matching the loops below
    // that run from 1 to the count inclusive.
    Nodo[] oggetti = {null,
        nodo("O", "_NULL", "Oggetti", 1),
        nodo("O1", "O", "Popolazione residente", 2),
        nodo("O2", "O", "Edifici", 3)};
    // Each Modalita gets a name, an English name, a level, then the succFigli and figliDiCui
    // flags. "Meno di 65 anni" is a level-1 entry with succFigli 1 followed by its two level-2
    // entries. "65 anni e oltre" has figliDiCui 1, so its level-2 entry is a "di cui" row.
    Nodo[] classif = {null,
        nodo("C", "_NULL", "Classificazioni", 1),
        nodo("C1", "C", "Sesso", 2, new Modalita("Maschi", "Males", 1, 0, 0),
             new Modalita("Femmine", "Females", 1, 0, 0)),
        nodo("C2", "C", "Classe di eta'", 3, new Modalita("Meno di 65 anni", "Under 65", 1, 1, 0),
             new Modalita("0-14", "0-14", 2, 0, 0), new Modalita("15-64", "15-64", 2, 0, 0),
             new Modalita("65 anni e oltre", "65 and over", 1, 1, 1),
             new Modalita("85 anni e oltre", "85 and over", 2, 0, 0))};
    // A parent of "_NULL" marks the root, and the last argument names that root's id.
    master.albOgg = new Albero(oggetti, DwComm.ALBOGG, "O");
    master.albCl = new Albero(classif, DwComm.ALBCL, "C");
    master.listaTavole = new ListaTavole(new TavolaSemplice[] {null,
        tavola("POP", 1, "O1", ANNI, 3),
        tavola("POP_S", 2, "O1", ANNI, 3, "C1"),
        tavola("POP_E", 3, "O1", ANNI, 3, "C2"),
        tavola("POP_SE", 4, "O1", ANNI, 3, "C1", "C2"),
        tavola("EDI", 5, "O2", new String[] {"2011"}, 3)});
    // Takes the table list and both trees, so it can only run after all three are assigned;
    // ListaAnni is then derived from the same table list.
    master.albOgg.completaCostruzArrayTavole(master.listaTavole, master.albOgg, master.albCl);
    master.listaAnni = new ListaAnni(master.listaTavole);
    master.listaTerritoriale = new ListaTerritoriale(new Territorio[] {territorio("2001"), territorio("2011")});
    // Arguments are the big city's sistat code, its province (9015, Milano in UNITA) and its
    // region (8003, Lombardia), the same codes as the database row written below.
    master.listaGrandiComuni = new ListaGrandiComuni(new GrandeComune[] {new GrandeComune(15146, 9015, 8003, "Milano")});

    // 2. gli stessi territori, il grande comune e una carta tematica nel database
    try (Connection conn = DBHandler.apriConnessione();
         PreparedStatement ut = conn.prepareStatement("INSERT INTO UNITA_TERRITORIALE VALUES (?, ?, ?, ?, ?, ?, ?)");
         PreparedStatement gc = conn.prepareStatement("INSERT INTO GRANDE_COMUNE VALUES (?, ?, ?, ?, ?, ?)");
         PreparedStatement tema = conn.prepareStatement("INSERT INTO TEMATISMO VALUES (?, ?)")) {
      for (String anno : ANNI) {
        for (Object[] u : UNITA) {
          ut.setString(1, anno);
          // Parameter 1 is the year, so the six UNITA fields go to parameters 2 to 7.
          for (int i = 0; i < u.length; i++) ut.setObject(i + 2, u[i]);
          ut.executeUpdate();
        }
      }
      // Values follow the table's column order. The province code 9015 is what
      // costruisciFiancataTerr matches, so with big cities on this row follows Milano's province
      // row.
      Object[] milano = {15146, 9015, 8003, "015146", "Milano", "Milan"};
      for (int i = 0; i < milano.length; i++) gc.setObject(i + 1, milano[i]);
      gc.executeUpdate();
      // esisteTematismo matches on table id and detail, so POP_E gets a thematic map only when
      // viewed at detail "3".
      tema.setString(1, "POP_E");
      tema.setString(2, "3");
      tema.executeUpdate();
    }

    // 3. la richiesta
    String query = (args.length > 0 && !args[0].isEmpty()) ? args[0] : QUERY_BASE;
    StrutturaInMemoria sim = richiesta(master, query);
    System.out.println("Richiesta: " + query);
    System.out.println("Oggetti visibili:");
    // Objects, classifications and years are indexed from 1 to the count inclusive; non-visible
    // entries are skipped rather than removed.
    for (int i = 1; i <= sim.getNumOgg(); i++) {
      if (sim.isVisibileOgg(i)) System.out.println(riga(sim.getLivelloOgg(i), sim.isFogliaOgg(i), sim.isApertoOgg(i), sim.getNomeOgg(i)));
    }
    System.out.println("Classificazioni visibili:");
    for (int i = 1; i <= sim.getNumCl(); i++) {
      if (sim.isVisibileCl(i)) System.out.println(riga(sim.getLivelloCl(i), sim.isFogliaCl(i), sim.isApertoCl(i), sim.getNomeCl(i)));
    }
    System.out.print("Anni visibili:");
    for (int i = 1; i <= sim.getNumAnni(); i++) {
      if (sim.isVisibileAnno(i)) System.out.print(" " + sim.getAnno(i));
    }
    System.out.println();
    // Holds the id of the first visible table, which step 4 turns into the table page; it stays
    // null when no table is visible.
    String tav = null;
    System.out.println("Tavole visibili (" + sim.getNumTavComp() + "):");
    for (int i = 1; i <= sim.getNumTav(); i++) {
      if (sim.isVisibileTavola(i)) {
        System.out.println("  " + sim.getIdTavola(i) + " " + sim.getTitoloTavola(i));
        if (tav == null) tav = sim.getIdTavola(i);
      }
    }
    System.out.println("Territorio: " + sim.getTerrSelection());
    System.out.println("Link:");
    for (int i = 1; i <= sim.getNumOgg(); i++) {
      // Offers a link only for visible leaf objects other than the one already selected.
      if (sim.isVisibileOgg(i) && sim.isFogliaOgg(i) && i != sim.getSelOgg()) {
        System.out.println("  sceglie l'oggetto " + sim.getNomeOgg(i) + ": " + sim.getQSSettingOggInSel(i));
      }
    }
    for (int i = 1; i <= sim.getNumCl(); i++) {
      // Only classifications that have modalities and are not yet selected get an "add" link;
      // nodes without modalities are only containers.
      if (sim.isVisibileCl(i) && sim.getNumModDiCl(i) > 0 && !sim.isSelezionataCl(i)) {
        System.out.println("  aggiunge " + sim.getNomeCl(i) + ": " + sim.getQSAddingClToSel(i));
      }
    }
    // Territory and detail are fixed here: region 8003 at detail "3".
    System.out.println("  territorio Lombardia, dettaglio provinciale: " + sim.getQSSettingSelTerr(8003, "3"));
    // Steps 4 and 5 both need a table id, so the example ends here when no table matched the
    // request.
    if (tav == null) return;
    String link = sim.getQSChoosingTav(tav);
    System.out.println("  sceglie la tavola " + tav + ": " + link);

    // 4. la pagina della tavola
    StrutturaInMemoria pag = richiesta(master, link);
    // The table page is built from the decoded link, not from the original request, so it sees the
    // chosen table as selected.
    StrutturaTavola st = new StrutturaTavola(pag, new DwUtil());
    System.out.println("Tavola " + pag.getSelTav() + " (" + st.getTitoloTavola() + "), fiancata "
        + (st.isFiancataTerr() ? "territoriale: " + st.getTitoloFiancata() : "non territoriale"));
    // getPcf and getPch can be null, for example when the territory fills the side column and no
    // classification goes there.
    if (st.getPcf() != null) System.out.println("  in fiancata: " + st.getPcf().nomeClassific);
    if (st.getPch() != null) System.out.println("  in testata: " + st.getPch().nomeClassific + " (" + st.getPch().numModEffett + " colonne)");
    // Unlike the structure getters above, the addable classifications are indexed from 0.
    for (int i = 0; i < st.getNumCda(); i++) {
      System.out.println("  si puo' aggiungere " + pag.getNomeCl(st.getCda(i).indCl) + " (tavola " + st.getCda(i).codTavola + ")");
    }
    System.out.println("  colonne di fiancata: " + st.getColspFianc() + (st.existTema() ? ", con la carta tematica" : ", senza carta tematica"));

    // 5. il link del grande comune e il nome del territorio che mostra
    String linkGC = pag.param.getQSChoosingTavNGC(tav, 15146, pag);
    System.out.println("Link del grande comune Milano: " + linkGC);
    StrutturaInMemoria gcSim = richiesta(master, linkGC);
    DBHandler dbh = new DBHandler();
    // The side column is read from the database for the visible territory, detail, year and
    // big-city flag of that request, with base indentation "1".
    VoceDiFiancataTerr[] fiancata = dbh.costruisciFiancataTerr(String.valueOf(gcSim.getVisTerr()), "1",
        gcSim.getVisDett(), gcSim.getVisAnno(), gcSim.getVisGrandiComuni());
    // The rows are already in the array, so the connection can be closed before getNomeTerrVisual
    // uses them.
    dbh.closeConnection();
    System.out.println("  pagina territoriale " + gcSim.getVisTerrPage() + ": " + gcSim.getNomeTerrVisual(new DwUtil(), false, fiancata));
  }

  /**
   * Splits the query on "&" and each pair at its first "=". Pairs with no "=" or an empty key are
   * skipped, and a later duplicate key overwrites an earlier one. Values are not URL-decoded. Keys
   * that are absent reach Parametri as null; for example "a1=&a2=&n=X" gives a1 and a2 "", n "X",
   * te and v null.
   */
  static StrutturaInMemoria richiesta(StrutturaInMemoria master, String query) {
    HashMap<String, String> p = new HashMap<String, String>();
    for (String coppia : query.split("&")) {
      int uguale = coppia.indexOf('=');
      if (uguale > 0) p.put(coppia.substring(0, uguale), coppia.substring(uguale + 1));
    }
    Parametri param = new Parametri(p.get("a1"), p.get("a2"), p.get("n"), p.get("te"), p.get("v"), "127.0.0.1", master);
    return new StrutturaInMemoria(master, param);
  }

  /**
   * Indents two spaces per level and marks leaves "- ", open nodes "[-] " and closed ones "[+] ".
   * For example, level 1, not a leaf, open, "Oggetti" gives "  [-] Oggetti".
   */
  static String riga(int livello, boolean foglia, boolean aperto, String nome) {
    return "  ".repeat(livello) + (foglia ? "- " : aperto ? "[-] " : "[+] ") + nome;
  }

  /**
   * The Italian name doubles as the English one. The count of modalities is kept in step with the
   * array, and presTotale starts at 0.
   */
  static Nodo nodo(String id, String padre, String nome, int seq, Modalita... modalita) {
    Nodo n = new Nodo(id, padre, nome, nome, seq, modalita.length == 0);
    n.numModalita = modalita.length;
    n.modalita = modalita;
    n.presTotale = 0;
    return n;
  }

  /**
   * Every per-year array is parallel to anni, so index i describes year anni[i]. Each year gets
   * maximum detail "3" and the same ltm for both LTMT and LTMV. indCl is left as zeros.
   */
  static TavolaSemplice tavola(String id, int seq, String ogg, String[] anni, int ltm, String... cl) {
    TavolaSemplice t = new TavolaSemplice();
    t.idTav = id;
    t.titolo = "Tavola " + id;
    t.indSeqTav = seq;
    t.livMax = "3";
    t.numAnni = anni.length;
    t.anni = anni;
    t.maxLivDett = new String[anni.length];
    t.LTMT = new int[anni.length];
    t.LTMV = new int[anni.length];
    for (int i = 0; i < anni.length; i++) {
      t.maxLivDett[i] = "3";
      t.LTMT[i] = ltm;
      t.LTMV[i] = ltm;
    }
    t.idOgg = ogg;
    t.numClassif = cl.length;
    t.idCl = cl;
    t.indCl = new int[cl.length];
    return t;
  }

  /**
   * For each of the four levels, UNITA is scanned twice: once to count the units at that level and
   * once to fill an array of exactly that size. Every unit gets semaforo 1, and both years get
   * identical territories.
   */
  static Territorio territorio(String anno) {
    LivelloTerritoriale[] livelli = new LivelloTerritoriale[4];
    for (int l = 0; l < livelli.length; l++) {
      int n = 0;
      for (Object[] u : UNITA) if ((Integer) u[0] == l) n++;
      UnitaTerritoriale[] ut = new UnitaTerritoriale[n];
      n = 0;
      for (Object[] u : UNITA) {
        if ((Integer) u[0] == l) ut[n++] = new UnitaTerritoriale((Integer) u[1], (String) u[3], (String) u[2], (String) u[4], 1);
      }
      livelli[l] = new LivelloTerritoriale();
      livelli[l].setCodLiv(String.valueOf(l));
      livelli[l].setMaxLivDett("3");
      livelli[l].setMaxDettVis("3");
      livelli[l].setArrayUT(ut);
    }
    Territorio t = new Territorio();
    t.setAnno(anno);
    t.setArrayLivTerr(livelli);
    return t;
  }
}
