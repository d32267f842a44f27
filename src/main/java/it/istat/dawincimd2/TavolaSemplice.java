package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Description of one table as read from the database.
 */
public class TavolaSemplice implements Serializable {
  public String idTav; // ID della tavola
  public String titolo; // Titolo della tavola
  public int indSeqTav; // Numero d'ordine interno nel database
  public String livMax; // Livello geografico massimo
  public int numAnni; // Quanti anni ci sono
  public String[] anni; // Vettore di lunghezza numAnni con gli anni

  public String[] maxLivDett; // Vettore di lunghezza numAnni
  public int[] semaforo;
  public String idOgg; // ID dell'oggetto
  public int indOgg;
  public int numClassif; // Numero di classificazioni
  public String[] idCl; // Array di classificazioni
  public int[] indCl; // Array di classificazioni
  public boolean visibile;
  public int numDec;
  public int[] LTMT;
  public int[] LTMV;

  public TavolaSemplice() {
  }

  /**
   * Per-year arrays are sized from numAnni and classification arrays from numClassif, so t must
   * hold at least that many entries. Its string fields must be non-null.
   */
  public TavolaSemplice(TavolaSemplice t) {
    idTav = new String(t.idTav);
    titolo = new String(t.titolo);
    indSeqTav = t.indSeqTav;
    livMax = new String(t.livMax);
    numClassif = t.numClassif;

    numAnni = t.numAnni;
    anni = new String[numAnni];
    maxLivDett = new String[numAnni];
    LTMT = new int[numAnni];
    LTMV = new int[numAnni];
    for (int i = 0; i < numAnni; i++) {
      anni[i] = new String(t.anni[i]);
      maxLivDett[i] = new String(t.maxLivDett[i]);
      LTMT[i] = t.LTMT[i];
      LTMV[i] = t.LTMV[i];
    }
    semaforo = (t.semaforo == null) ? null : t.semaforo.clone();

    idOgg = new String(t.idOgg);
    indOgg = t.indOgg;
    idCl = new String[numClassif];
    indCl = new int[numClassif];
    for (int i = 0; i < numClassif; i++) {
      // idCl entries are shared with t rather than copied as new strings.
      idCl[i] = t.idCl[i];
      indCl[i] = t.indCl[i];
    }

    visibile = t.visibile;
    numDec = t.numDec;

  }
}
