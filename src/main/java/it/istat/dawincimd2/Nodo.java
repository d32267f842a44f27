package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * A node of a classification tree with its modalities. The copy constructor copies each modality
 * too, so the two nodes can be changed independently.
 */
public class Nodo implements Serializable {

  public String idNodo; // IdNode
  public String idPadre; // id nodo di cui è figlio identicativo = IdParentNode
  // se Nodo di primo livello di una classificazione idPadre vale
  // "_NULL"
  public String nome; // ABRE_NODE
  public String nomeBreve; // NamePresTable
  public int indSeqNodo; // INDX_NODE

  public int
      indPadre; // posizione del nodo padre nel MetabArray (vuol dire "nel Metabarray solo nodi in pagina")
  // dell'area multi-ogg O nel Metabarray (vuol dire "nel Metabarray nodi in e fuori pagina")
  // dell'area mono-ogg CONTA SOLO LA PRIMA VOLTA
  public int livello; // LEVE_NODE
  public boolean aperto; // misura quanto è stato sviluppato il nodo con
  // il click su plus e minus
  public boolean visibile; // NORD_NODE 1 (falso)
  public boolean ultimoFiglio;
  public boolean foglia;
  public boolean contenitore;
  public int numModalita; // Numero modalità del dettaglio massimo del nodo
  public Modalita[] modalita; // array di modalita (di livello di dettaglio)
  public int presTotale; // PRES_TOTAL

  public Nodo(String id, String ip, String nm, String nb, int is,
              boolean contenitore) {
    idNodo = id;
    idPadre = ip;
    indSeqNodo = is;
    nome = nm;
    nomeBreve = nb;
    // indPadre and livello stay at -1 until the node is placed. presTotale starts at 1, which
    // makes aggiornaIsDiCui mark every modality from index 0.
    indPadre = -1;
    livello = -1;
    aperto = false;
    visibile = false;
    ultimoFiglio = false;
    foglia = false;
    this.contenitore = contenitore;
    numModalita = 0;
    presTotale = 1;
  }

  /**
   * Copies only the first numModalita entries of v.modalita, which must hold at least that many.
   * The string fields of v must be non-null.
   */
  public Nodo(Nodo v) {
    idNodo = new String(v.idNodo);
    idPadre = new String(v.idPadre);
    indSeqNodo = v.indSeqNodo;
    nome = new String(v.nome);
    nomeBreve = new String(v.nomeBreve);
    indPadre = v.indPadre;
    livello = v.livello;
    aperto = v.aperto;
    visibile = v.visibile;
    ultimoFiglio = v.ultimoFiglio;
    foglia = v.foglia;
    contenitore = v.contenitore;
    numModalita = v.numModalita;
    modalita = new Modalita[numModalita];
    for (int i = 0; i < numModalita; i++) {
      modalita[i] = new Modalita(v.modalita[i]);
    }
    presTotale = v.presTotale;
  }

  /**
   Segna le modalità del nodo che sono
   "dicui" se il nodo è classificazione "con gestione della totalizzazione"
   */
  public void aggiornaIsDiCui() {

    // Modalities from index presTotale - 1 onward are dicui: with presTotale 3, indices 2 and up
    // are marked, and zero or a negative value marks none. This method only ever sets isDiCui to
    // true, never back to false.
    if (presTotale > 0) {
      for (int i = presTotale - 1; i < numModalita; i++) {
        modalita[i].isDiCui = true;
      }
    }

    // massimo livello delle modalità del nodo
    int maxLiv = 0;
    for (int i = 0; i < numModalita; i++) {
      if (modalita[i].liv > maxLiv) {
        maxLiv = modalita[i].liv;
      }
    }

    // usata per verificare se si è alla prima riga di un gruppo dicui relativo al livello i
    boolean[] segnaLiv = new boolean[maxLiv + 1];
    for (int i = 0; i <= maxLiv; i++) {
      segnaLiv[i] = false;
    }

    // nel primo ciclo le modalità sono dicui se vanno dal primo dicui all'ultimo dicui
    // facenti parte dello stesso gruppo
    for (int i = 0; i < numModalita; i++) {

      // Forward pass: a modality is dicui when an earlier parent with succFigli 1 and figliDiCui 1
      // opened the group at its level.
      if (segnaLiv[modalita[i].liv]) {
        modalita[i].isDiCui = true;
      }

      // Reaching a modality closes any group opened deeper than its level.
      for (int j = modalita[i].liv + 1; j <= maxLiv; j++) {
        segnaLiv[j] = false;
      }

      if (modalita[i].succFigli == 1 && modalita[i].figliDiCui == 1) {
        segnaLiv[modalita[i].liv + 1] = true;
      }
    }

    // nel secondo ciclo le modalità sono dicui se vanno dall'ultimo dicui al primo dicui
    // facenti parte dello stesso gruppo
    for (int i = numModalita - 1; i >= 0; i--) {

      // Backward pass for parents with succFigli -1, whose children come before them, so their
      // group is opened while walking back.
      if (segnaLiv[modalita[i].liv]) {
        modalita[i].isDiCui = true;
      }

      for (int j = modalita[i].liv + 1; j <= maxLiv; j++) {
        segnaLiv[j] = false;
      }

      if (modalita[i].succFigli == -1 && modalita[i].figliDiCui == 1) {
        segnaLiv[modalita[i].liv + 1] = true;
      }
    }
  }

  /**
   * Computes colSpan and rowSpan of each modality for a header drawn one row per level. A colSpan
   * of 0 is read as "not sized yet", so it must be 0 on entry. Parents get the columns gathered in
   * contatore; leaves get one column and rows down to maxLiv.
   */
  public void aggiornaSpans() {
    if (numModalita > 0) {

      int maxLiv = 0;
      for (int i = 0; i < numModalita; i++) {
        if (modalita[i].liv > maxLiv) {
          maxLiv = modalita[i].liv;
        }
      }

      // contatore[l] counts columns gathered under the open parent at level l. pendente[l] is that
      // parent's index, or -1 when none is open.
      int[] contatore = new int[maxLiv + 1];
      int[] pendente = new int[maxLiv + 1];
      for (int i = 0; i <= maxLiv; i++) {
        contatore[i] = 0;
        pendente[i] = -1;
      }

      int livPrec = 0;
      for (int i = 0; i < numModalita; i++) {

        int liv = modalita[i].liv;

        // Each modality adds one column to every ancestor level above it.
        for (int j = 1; j < liv; j++) {
          contatore[j]++;
        }

        // Moving up: the open parent at this level and every deeper open parent, down to livPrec,
        // are sized and closed.
        if (liv < livPrec) { // torno a liv. precedenti

          if (pendente[liv] >= 0) { // ultima modalità è un padre
            modalita[pendente[liv]].colSpan = contatore[liv];
            contatore[liv] = 1;
            modalita[pendente[liv]].rowSpan = 1;
            pendente[liv] = -1;

            if (modalita[i].succFigli == 1) {
              pendente[liv] = i;
            }
          }
          else {
            modalita[i].colSpan = contatore[liv] + 1;
            contatore[liv] = 0;
            modalita[i].rowSpan = 1;
            pendente[liv] = -1;
          }

          for (int j = liv + 1; j <= livPrec; j++) {
            if (pendente[j] >= 0) {
              modalita[pendente[j]].colSpan = contatore[j];
              modalita[pendente[j]].rowSpan = 1;
            }
            contatore[j] = 0;
            pendente[j] = -1;
          }

          // The modality just left with colSpan still 0 is a leaf: one column, rows down to
          // maxLiv. With maxLiv 3, a leaf at level 2 gets rowSpan 2.
          if (modalita[i - 1].colSpan == 0) {
            modalita[i - 1].colSpan = 1;
            modalita[i - 1].rowSpan = maxLiv - modalita[i - 1].liv + 1;
          }
        }
        else { // resto allo stesso o scendo al livello dei figli

          if (liv > livPrec) {
            contatore[liv]++;
          }
          else {
            contatore[liv] = 1;
          }

          if (modalita[i].succFigli == 1) { // se padre segna riga
            pendente[liv] = i;
          }

          if (i > 0) {
            // A preceding modality without children (succFigli 0) and not yet sized is sized as a
            // leaf.
            if (modalita[i - 1].colSpan == 0 &&
                modalita[i - 1].succFigli == 0) {
              modalita[i - 1].colSpan = 1;
              modalita[i - 1].rowSpan = maxLiv - modalita[i - 1].liv + 1;
              if (liv > livPrec) {
                contatore[modalita[i - 1].liv] = 1;
              }
            }
          }

        }

        livPrec = liv;
      }

      // Parents still open at the end take the columns gathered so far.
      for (int i = 1; i <= maxLiv; i++) {
        if (pendente[i] >= 0) {
          modalita[pendente[i]].colSpan = contatore[i];
          modalita[pendente[i]].rowSpan = 1;
          contatore[i] = 0;
          pendente[i] = -1;
        }
      }

      // The last modality cannot be sized inside the loop, so it is sized here as a leaf if still
      // unsized.
      if (modalita[numModalita - 1].colSpan == 0) {
        modalita[numModalita - 1].colSpan = 1;
        modalita[numModalita - 1].rowSpan = maxLiv - modalita[numModalita - 1].
            liv + 1;
      }
    }
  }
}
