/*
 * Tests PorzioneClassif, the slice of a classification's modalities picked by an index. It checks
 * the slice's bounds, count, level range and whether a "di cui" child is present.
 */
package it.istat.dawincimd2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PorzioneClassifTest {

  /**
   * Flattens every field into one string so that a single assertEquals checks the whole slice.
   */
  static String porzione(PorzioneClassif p) {
    return p.modIniz + ".." + p.modFin + " n" + p.numModEffett + " liv" + p.livModIniz + " min" + p.minLivEffett
        + " max" + p.maxLivEffett + " nonDiCui" + p.maxLivNonDiCui + " diCui" + p.presenteDiCui;
  }

  @Test
  void classificazioneIntera() throws Exception {
    StrutturaInMemoria master = Dati.master();
    // Index 0 covers all five modalities, 0 through 4.
    assertEquals("0..4 n5 liv1 min1 max2 nonDiCui2 diCuitrue", porzione(new PorzioneClassif(master, 0, 3)));
    // un indice oltre le modalita' selezionabili vale la classificazione intera
    assertEquals("0..4 n5 liv1 min1 max2 nonDiCui2 diCuitrue", porzione(new PorzioneClassif(master, 3, 3)));
    assertEquals("Eta", new PorzioneClassif(master, 0, 3).nomeClassific);
  }

  @Test
  void modalitaSelezionataConIFigliDopo() throws Exception {
    StrutturaInMemoria master = Dati.master();
    assertEquals("0..2 n3 liv1 min1 max2 nonDiCui2 diCuifalse", porzione(new PorzioneClassif(master, 1, 3)));
    // "65 e oltre" con il solo figlio di cui
    assertEquals("3..4 n2 liv1 min1 max2 nonDiCui1 diCuitrue", porzione(new PorzioneClassif(master, 2, 3)));
    // la prima modalita' non ha figli, la selezionata li ha dopo di se'
    master.albCl = new Albero(new Nodo[] {null, Dati.nodo("CL", "_NULL", "Classificazioni", 1),
        Dati.nodo("CLX", "CL", "Eta", 2, Dati.mod("0-14", 2, 0, 0), Dati.mod("Fino a 14", 1, -1, 0),
            Dati.mod("15 e oltre", 1, 1, 0), Dati.mod("65 e oltre", 2, 0, 0))}, DwComm.ALBCL, "CL");
    // The tree is replaced only on this test's own master, so no other test sees it; the slice
    // 2..3 is the selected modality plus the child that follows it.
    assertEquals("2..3 n2 liv1 min1 max2 nonDiCui2 diCuifalse", porzione(new PorzioneClassif(master, 2, 2)));
  }
}
