/*
 * Builds HTML fragments for a table page and computes, for the page's classifications and
 * territorial side list, which related tables exist and how entries are ordered and placed.
 * ClassifDiTavola arrays are 1-based with slot 0 unused: riempiArrayCDT fills them through
 * StrutturaInMemoria lookups, sortArrayCDT produces an index permutation, and
 * completaArrayCDTFirst uses that permutation to set isInPagina. completaArrayCDTSecond and
 * costruisciArrayCDA run the same fill, sort and mark chain on related tables and map the results
 * back onto the page's array. The class keeps no state, and every method works only on its
 * arguments, changing the given arrays in place.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Has no instance fields, so a serialized instance carries no data.
 */
public class DwUtil implements Serializable{
  

  public DwUtil() {

  }
 
  
  /**
   * Returns a borderless 15x15 img tag for ./img/su.gif, with alt inserted as given; drDw, drNxt
   * and drPrv follow the same pattern with a different image file.
   */
  public String rlUp(String alt) {
    String sym = "";
    sym = "<img border=\"0\" src=\"./img/su.gif\" WIDTH=\"15\" HEIGHT=\"15\" alt=\"" + alt + "\">";
    return sym;
  }
  
  public String drDw(String alt) {
    String sym = "<img border=\"0\" src=\"./img/giu.gif\" WIDTH=\"15\" HEIGHT=\"15\" alt=\"" + alt + "\">";
    return sym;
  }
  
  public String drNxt(String alt) {
    String sym = "";
    sym = "<img border=\"0\" src=\"./img/dx.gif\" WIDTH=\"15\" HEIGHT=\"15\" alt=\"" + alt + "\">";
    return sym;
  }    
  
  public String drPrv(String alt) {
    String sym = "";
    sym = "<img border=\"0\" src=\"./img/sx.gif\" WIDTH=\"15\" HEIGHT=\"15\" alt=\"" + alt + "\">";
    return sym;
  }     

  /**
   * Uppercases only the first character and leaves the rest as is, so "regioni" gives "Regioni"
   * and "aBC" gives "ABC"; an empty string throws StringIndexOutOfBoundsException from
   * substring(0,1).
   */
  public String toUpperLower(String str) {
    return str.substring(0,1).toUpperCase() + str.substring(1);
  }
  
  
  /**
   * Returns the array index of the currentCol-th (1-based) entry whose level equals currentLiv or
   * is -1, skipping entries at other levels without counting them. Example: levels [2,1,2,-1],
   * currentLiv 2, currentCol 2 gives index 2. Returns -1 for an empty array, when
   * dettVisInFiancata is true, when currentCol is below 1, or when fewer than currentCol entries
   * match.
   */
  public int cercaVeroIndiceDiFiancata(int currentCol, boolean dettVisInFiancata, VoceDiFiancataTerr[] arrayFt, int currentLiv, StrutturaInMemoria memo) {
    int indFt = -1;
    boolean trovato = false;
    int j = 0;
    int indexLiv = -1;
    int nTrovati = 0;
    int n = arrayFt.length;
    if (n > 0 && dettVisInFiancata == false) {
      while (j < n && trovato == false) {
        // Subtracting 1 makes the memo level 0-based; a memo result of 0 becomes -1, which matches
        // every currentLiv.
        indexLiv = memo.getIndiceLivTer(arrayFt[j].codSistatDati, memo.getVisAnno()) - 1;
        // j is not advanced on a hit, so after the loop it is the index of the matching entry.
        if ((indexLiv == currentLiv || indexLiv == -1) && nTrovati == currentCol - 1) {
          trovato = true;
        } else {
          if (indexLiv == currentLiv || indexLiv == -1) {
            nTrovati++;
          }
         j++;
        }
      }
      if (trovato) indFt = j;
    }
    return indFt;
  }  
  
  /**
   * Sets minMaiusc and style on slots 0 to 4 of arrayStili according to its last index; minMaiusc
   * uses the codes formatCase reads (0 as is, 1 first letter capitalized, 2 uppercase). For last
   * indexes 1 to 4 both branches assign the same values, so presenteDiCui only changes the result
   * for other lengths. Slots above 4 are never written.
   */
  public void riempiArrayStiliScrittura(StileScrittura[] arrayStili,
          	PorzioneClassif classNord, 
          	StrutturaInMemoria memo) {  
    int indFiamCol = arrayStili.length - 1;            
    
    if (classNord.presenteDiCui) {                 
      if (indFiamCol == 1) {
        arrayStili[1].minMaiusc = 1;    
        arrayStili[1].style = 0;
        arrayStili[0].minMaiusc = 1;
        arrayStili[0].style = 2;
      }  
      else if (indFiamCol == 2)  {
        arrayStili[1].minMaiusc = 2;    
        arrayStili[1].style = 0;
        arrayStili[2].minMaiusc = 1;    
        arrayStili[2].style = 0;
        arrayStili[0].minMaiusc = 1;
        arrayStili[0].style = 2;
      }                   
      else if (indFiamCol == 3)  {                  
        arrayStili[1].minMaiusc = 1;    
        arrayStili[1].style = 2;
        arrayStili[2].minMaiusc = 2;    
        arrayStili[2].style = 0;
        arrayStili[3].minMaiusc = 1;    
        arrayStili[3].style = 0;              
        arrayStili[0].minMaiusc = 2;
        arrayStili[0].style = 2;
      }                 
      else if (indFiamCol == 4)  {                  
        arrayStili[1].minMaiusc = 1;    
        arrayStili[1].style = 2;
        arrayStili[2].minMaiusc = 2;    
        arrayStili[2].style = 0;
        arrayStili[3].minMaiusc = 1;    
        arrayStili[3].style = 0;              
        arrayStili[4].minMaiusc = 1;    
        arrayStili[4].style = 1;                  
        arrayStili[0].minMaiusc = 2;
        arrayStili[0].style = 2;
      }                  
      else {                 
        arrayStili[1].minMaiusc = 1;    
        arrayStili[1].style = 2;
        arrayStili[2].minMaiusc = 2;    
        arrayStili[2].style = 0;
        arrayStili[3].minMaiusc = 1;    
        arrayStili[3].style = 0;              
        arrayStili[4].minMaiusc = 1;    
        arrayStili[4].style = 1;                  
        arrayStili[0].minMaiusc = 2;
        arrayStili[0].style = 2;
      }
    }              
    else {
      if (indFiamCol == 1) {            
        arrayStili[1].minMaiusc = 1;    
        arrayStili[1].style = 0;
        arrayStili[0].minMaiusc = 1;
        arrayStili[0].style = 2;
      }                
      else if (indFiamCol == 2)  {
        arrayStili[1].minMaiusc = 2;                  
        arrayStili[1].style = 0;
        arrayStili[2].minMaiusc = 1;                
        arrayStili[2].style = 0;
        arrayStili[0].minMaiusc = 1;
        arrayStili[0].style = 2;
      }                  
      else if (indFiamCol == 3)  {                
        arrayStili[1].minMaiusc = 1;                  
        arrayStili[1].style = 2;
        arrayStili[2].minMaiusc = 2;                
        arrayStili[2].style = 0;
        arrayStili[3].minMaiusc = 1;              
        arrayStili[3].style = 0;
        arrayStili[0].minMaiusc = 2;
        arrayStili[0].style = 2;
      }             
      else if (indFiamCol == 4)  {                
        arrayStili[1].minMaiusc = 1;                  
        arrayStili[1].style = 2;
        arrayStili[2].minMaiusc = 2;                
        arrayStili[2].style = 0;
        arrayStili[3].minMaiusc = 1;              
        arrayStili[3].style = 0;
        arrayStili[4].minMaiusc = 1;              
        arrayStili[4].style = 1;                
        arrayStili[0].minMaiusc = 2;
        arrayStili[0].style = 2;
      }                  
    }              
  }


  /**
   * Example with "province": 0 gives "province", 1 gives "Province", and 2 or any other value
   * gives "PROVINCE".
   */
  public String formatCase(int minMaiusc, String os) {
    String s = "";
    if (minMaiusc == 0) s = os;    
    else if (minMaiusc == 1) s = toUpperLower(os);   
    else s = os.toUpperCase();
    return s;
  }   
 
 
  /**
   * Bubble-sorts indices into out instead of moving elements; out needs at least arrayCdtIn.length
   * entries. Order is maxMod descending, then hasHiers true before false, then indCl descending.
   * Comparisons start at position 1, so out[0] stays 0 for the unused slot. Example: slots 1..3
   * with maxMod 2,5,5 and hasHiers false,true,false give out [0,2,3,1].
   */
  public void sortArrayCDT(ClassifDiTavola[] arrayCdtIn, 
                           int[] out) {
    int cont = arrayCdtIn.length - 1;
    
    for (int i = 0; i <= cont; i++) {
      out[i] = i;
    }
    boolean scambia = true;
    while (scambia) {
      scambia = false;
      for (int i = 1; i <= cont - 1; i++) {
        // && binds tighter than ||, so the indCl test applies only when both maxMod and hasHiers
        // are equal; fully equal entries never swap, so the passes end.
        if ((arrayCdtIn[out[i]].maxMod 
         < arrayCdtIn[out[i + 1]].maxMod)
            ||  
                ((arrayCdtIn[out[i]].maxMod 
                 == arrayCdtIn[out[i + 1]].maxMod) 
                 && (arrayCdtIn[out[i]].hasHiers == false 
                     && arrayCdtIn[out[i + 1]].hasHiers == true)) 
              
        ||
           ((arrayCdtIn[out[i]].maxMod 
            == arrayCdtIn[out[i + 1]].maxMod 
            && arrayCdtIn[out[i]].hasHiers == arrayCdtIn[out[i + 1]].hasHiers))
               && arrayCdtIn[out[i]].indCl < arrayCdtIn[out[i + 1]].indCl

            )  {          
                       
          scambia = true;
          int appoggio = out[i];
          out[i] = out[i + 1];
          out[i + 1] = appoggio;
        }
      }
    }
  }
  /**
   * Right-aligned cells (dx) get no COLSPAN, left ones get COLSPAN=nl. fia or minMaiusc 1 selects
   * the dxi/sxi class, 0 selects dx/sx, 2 selects dxbold/sxbold. Example: "Totale", dx false,
   * minMaiusc 2, fia false, nl 3 gives <TD CLASS=sxbold COLSPAN=3>Totale</TD>. Any other minMaiusc
   * with fia false returns an empty string.
   */
  public String formatStyle(String os, boolean dx, int minMaiusc, boolean fia, int nl) {
    String s = "";
    if (dx) {
      if (fia || minMaiusc == 1) {
        s = "<TD CLASS=dxi>" + os + "</TD>";
      }
      else {
        if (minMaiusc == 0) {
          s = "<TD CLASS=dx>" + os + "</TD>";
        }
        else
          if (minMaiusc == 2) {
            s = "<TD CLASS=dxbold>" + os + "</TD>";
          }
      }
    }
    else {
      if (fia || minMaiusc == 1) {
        s = "<TD CLASS=sxi COLSPAN=" + String.valueOf(nl) + ">" + os + "</TD>";
      }
      else {
        if (minMaiusc == 0) {
          s = "<TD CLASS=sx COLSPAN=" + String.valueOf(nl) + ">" + os + "</TD>";
        }
        else
          if (minMaiusc == 2) {
            s = "<TD CLASS=sxbold COLSPAN=" + String.valueOf(nl) + ">" + os + "</TD>";
          }
      }
    }
    return s;
  }   
  /**
   * Maps 1 and 5 to 2, 4 to 1 and every other code to 0, the range that formatCase and formatStyle
   * distinguish.
   */
  public int convCodiceFormatStyle(int cod) {
    int i = 0;
    if (cod == 1 || cod == 5) i = 2;
    else if (cod == 4) i = 1;
    
    return i;
  }    
  /**
   * Precondition: slots 1..n hold ClassifDiTavola objects with indCl set. The method first copies
   * the selection and sets hasHiers, then marks classifications of reachable tables. It then finds
   * each slot's parent, its largest descendant and the codes of the tables reached by swapping in
   * the parent or the child or by dropping the slot.
   */
  public void riempiArrayCDT(StrutturaInMemoria memo, 
      ClassifDiTavola[] cdtArray, 
      int indTav) {
    int i;
    boolean trovato;    
    int contaTrov;
    
    int numModDiCl;
    int n = cdtArray.length - 1;
    int cont = memo.getNumTav();
    int numCl = memo.getNumCl();
    
    for (i = 1; i <= n; i++) {    
       // getSelMod is indexed by slot position i, not by indCl.
       cdtArray[i].indSelMod = memo.getSelMod(i);                      
                            
       trovato = false;
       contaTrov = 0;                   
       
       numModDiCl = memo.getNumModDiCl(cdtArray[i].indCl);
       // hasHiers becomes true at the first modality whose level exceeds 1; a classification with
       // no modalities gets false.
       while (contaTrov < numModDiCl && trovato == false) {
         if (memo.getLivModDiCl(contaTrov, cdtArray[i].indCl) > 1) {
           trovato = true;
         }    
         else contaTrov++;              
       }                       
       cdtArray[i].hasHiers = trovato;
               
    }                         

    // Both flag arrays are 1-based like memo's table and classification indexes; slot 0 is unused.
    boolean[] boolTavReach = new boolean[cont + 1];    
    for (i = 1; i <= cont; i++) {
      boolTavReach[i] = false;
    }

    boolean[] boolClReach = new boolean[numCl + 1];    
    for (i = 1; i <= numCl; i++) {
      boolClReach[i] = false;
    }                    
            
    // Only the flags are used here; the returned count is not read.
    elaboraTavoleRaggiungibili(memo, cdtArray, n, indTav, cont, boolTavReach);

    // A classification counts as reachable when at least one reachable table contains it.
    for (i = 1; i <= cont; i++) {
      if (boolTavReach[i]) {
        for (int j = 1; j <= memo.getNumClDiTavola(i); j++) {
          boolClReach[memo.getIndClDiTavola(i, j)] = true;
        }
      }
    }

    int indFig;
    int indTemp;
    boolean fin;
    for (i = 1; i <= n; i++) {

      // indPadre and indFiglio start equal to indCl, which later steps read as no parent or no
      // child.
      cdtArray[i].maxMod = 0;

      cdtArray[i].indPadre = cdtArray[i].indCl;
      cdtArray[i].indFiglio = cdtArray[i].indCl;

      // The parent is taken only when it has modalities and belongs to a reachable table.
      if (memo.getNumModDiCl(memo.getIndPadreCl(cdtArray[i].indCl)) > 0 && boolClReach[memo.getIndPadreCl(cdtArray[i].indCl)]) {
        cdtArray[i].indPadre = memo.getIndPadreCl(cdtArray[i].indCl);
      }


      // For each reachable j the walk climbs parents while they have modalities; fin turns true on
      // reaching this slot's indCl, with indFig holding the node just below it. Example: chain 7
      // to 5 to 3 with indCl 3 leaves indFig 5; j equal to indCl leaves indFig equal to indCl.
      for (int j = 1; j <= memo.getNumCl(); j++) {
        indTemp = j;
        indFig = j;
        fin = false;

        if (boolClReach[j]) {
          while (memo.getNumModDiCl(indTemp) > 0 && fin == false) {
            if (indTemp == cdtArray[i].indCl) {  
              fin = true; 
            }
            else {  
              indFig = indTemp; indTemp = memo.getIndPadreCl(indTemp); 
            }
          }
          // Only a strictly larger count replaces the current maximum, so on ties the lowest j
          // wins.
          if (fin && memo.getNumModDiCl(j) > cdtArray[i].maxMod) {
            cdtArray[i].maxMod = memo.getNumModDiCl(j);
            cdtArray[i].codMaxMod = memo.getIdCl(j);
            cdtArray[i].indFiglio = indFig;
          }
        }
      }

      // The mother table code is set only for a distinct parent and reset to null when memo
      // rejects it for the visible year, territory and detail.
      if (cdtArray[i].indCl != cdtArray[i].indPadre) {
        cdtArray[i].codTavMadre = getCodTavCorresp(memo, cdtArray, i, cdtArray[i].indPadre, indTav);
        if (!memo.isTavolaValida(memo.getIndDiTavHavingId(cdtArray[i].codTavMadre),
                                 memo.getVisAnno(), memo.getVisTerr(),
                                 memo.getVisDett())) {
          cdtArray[i].codTavMadre = null;
        }
      }
      if (cdtArray[i].indCl != cdtArray[i].indFiglio) {
        cdtArray[i].codTavFiglia = getCodTavCorresp(memo, cdtArray, i, cdtArray[i].indFiglio, indTav);
        if (!memo.isTavolaValida(memo.getIndDiTavHavingId(cdtArray[i].codTavFiglia),
                                 memo.getVisAnno(), memo.getVisTerr(),
                                 memo.getVisDett())) {
          cdtArray[i].codTavFiglia = null;
        }
      }

      // Passing -1 asks getCodTavCorresp for the table without this slot's classification.
      cdtArray[i].codTavSenza = getCodTavCorresp(memo, cdtArray, i, -1, indTav);
          
    }                                  
    
  }
  
  /**
   * Marks isInPagina by rank in the sorted order: with fiam only rank 1 is off the page, otherwise
   * ranks 1 and 2. Example: n 4, fiam false gives ranks 1,2 false and 3,4 true. indexCdtVettLista
   * must be the permutation from sortArrayCDT.
   */
  public void completaArrayCDTFirst(ClassifDiTavola[] cdtArray, 
      int[] indexCdtVettLista, boolean fiam) {               
    
    int n = cdtArray.length - 1;
                    
    int init = (fiam) ? 2 : 3;
    for (int i = 1; i <= n; i++) {  
      if (i < init) cdtArray[indexCdtVettLista[i]].isInPagina = false;                                                  
      else cdtArray[indexCdtVettLista[i]].isInPagina = true;                                                                           
    }
    
  }     
        
  /**
   * Marks in boolTavReach, and counts, each table that memo reports valid apart from territory,
   * that has the same object as indiceTavola, that has exactly numModPag classifications, and that
   * contaClassifOkDellaTavola reports as matching all numModPag entries of the climbed vector.
   */
  public int elaboraTavoleRaggiungibili(StrutturaInMemoria memo, 
                                 ClassifDiTavola[] arrayClassif, int numModPag, int indiceTavola, 
                                 int numTavole, boolean[] boolTavReach) {
    
    int nTavReach = 0;

    int indTemp;
    
    boolean trovatoCl = false;    
    
    // numModPag must not exceed arrayClassif.length - 1, since slot j + 1 is read.
    int[] arrClassVett = new int[numModPag];
    
    for (int j = 0; j < numModPag; j++) {
      
      indTemp = arrayClassif[j + 1].indCl;
      arrClassVett[j] = indTemp;

      // climbs the hierarchy while the classification has modalities, keeping the last one that has them
      trovatoCl = false;
      while (trovatoCl == false) {
        if (memo.getNumModDiCl(indTemp) <= 0) {
          trovatoCl = true;
        }  
        else {
          arrClassVett[j] = indTemp;
          indTemp = memo.getIndPadreCl(indTemp);
        }
      }
    }
       

    // the inner loop reuses the outer loop variable
    for (int j = 0; j < numModPag; j++) {
      // With numModPag 0 the outer loop never runs, so nothing is marked and 0 is returned.
      if (numModPag > 0) {
        for (j = 1; j <= numTavole; j++) {
          
          if ((memo.isTavolaValidaIndipTerr(j) && 
              memo.getIndOggDiTavola(j) == memo.getIndOggDiTavola(indiceTavola)) &&
            ((memo.contaClassifOkDellaTavola(j, -1, numModPag, arrClassVett)) == numModPag)
            &&( (numModPag == memo.getNumClDiTavola(j)) )
              ) {
            boolTavReach[j] = true;
            nTavReach++;
          }        
        }
      }
    }
    

    return nTavReach;    
  }    
   
  /**
   * Builds the vector of indCl values of slots 1..n-1 and asks memo for the table of the same
   * object; the indCl parameter here is a slot position. indMod above -1 replaces that slot's
   * entry, -1 drops it. Example: slots [4,9,2], position 2: indMod 6 gives [4,6,2], -1 gives
   * [4,2].
   */
  public String getCodTavCorresp(StrutturaInMemoria memo, 
                                 ClassifDiTavola[] arrayClassif, int indCl, int indMod, int indiceTavola) {
    String codValTemp = "";
    int n = arrayClassif.length;
    if (indMod > -1) {
      int[] arrClassVett = new int[n - 1];
      for (int i = 0; i < n - 1; i++) {
        arrClassVett[i] = arrayClassif[i+1].indCl;           
      }
      arrClassVett[indCl - 1] = indMod;      
    
      codValTemp = memo.getCodTavCorresp(memo.getIndOggDiTavola(indiceTavola), arrClassVett);
    
    }
    else {    
      int[] arrClassVett = new int[n - 2];
      for (int i = 0; i < indCl - 1; i++) {
        arrClassVett[i] = arrayClassif[i+1].indCl;           
      }
      for (int i = indCl - 1; i < n - 2; i++) {
        arrClassVett[i] = arrayClassif[i+2].indCl;           
      }
       
      codValTemp = memo.getCodTavCorresp(memo.getIndOggDiTavola(indiceTavola), arrClassVett);
     
    }  
    return codValTemp;           
  }         
  
  /**
   * Requires riempiArrayCDT to have set codTavSenza. For each sorted slot it loads the table
   * without that classification, fills, sorts and marks it as the page's own array is. It then
   * stores in mapper the page slot holding each remaining classification (-1 if none) and in
   * isInPaginaCl its placement.
   */
  public void completaArrayCDTSecond(StrutturaInMemoria memo,  
                                     ClassifDiTavola[] cdtArrayMod, 
                                     int[] indexCdtVettLista, 
                                     boolean dettVisInFiancata, 
                                     int colLiv, 
                                     int deep) {
    int newIndiceTavola;  
    boolean fiam;  
     
    int n = cdtArrayMod.length - 1;
    for (int i = 1; i <= n; i++) {
                                   
      newIndiceTavola = memo.getIndDiTavHavingId(cdtArrayMod[indexCdtVettLista[i]].codTavSenza);
               
      // Length n gives slots 1..n-1, one classification fewer; slot 0 stays null and none of the
      // called methods read it.
      ClassifDiTavola[] newArray = new ClassifDiTavola[n];
      int[] newIndexVettore = new int[n];
      for (int j = 1; j < newArray.length; j++) {    
        newArray[j] = new ClassifDiTavola(memo.getIndClDiTavola(newIndiceTavola, j));
      }
                     
      if (n > 0) {              
        riempiArrayCDT(memo, newArray, newIndiceTavola);
        sortArrayCDT(newArray, newIndexVettore);
        boolean fix = memo.isGCFix();
        int nNew = newArray.length - 1;
        
        // fiam is false when isGCFix; otherwise it needs livAreaEDettVisUguali false and either no
        // slots, or a top-ranked maxMod below colLiv with, for two or more slots, a second-ranked
        // maxMod below deep. Example: colLiv 3, deep 4, sorted maxMod 2 and 3 give true.
        fiam = (fix) ? false : 
            ((!(memo.livAreaEDettVisUguali()))&& ((nNew == 0) ||
          (nNew == 1 && newArray[newIndexVettore[1]].maxMod < colLiv) 
          || (nNew > 1 && newArray[newIndexVettore[1]].maxMod < colLiv 
          && newArray[newIndexVettore[2]].maxMod < deep)));
        completaArrayCDTFirst(newArray, newIndexVettore, fiam);   
                              
        int appoggio = 0;
        boolean appoggio1 = false;                     
        
        // Both arrays are indexed 1..nNew; slot 0 is unused.
        int[] mapper = new int[n];
        boolean[] isInPaginaCl = new boolean[n];
        for (int j = 1; j <= nNew; j++) {
          appoggio = cercaCdtInListaCdt(newArray[j], cdtArrayMod);
          appoggio1 = newArray[j].isInPagina;
          
          mapper[j] = appoggio; 
          isInPaginaCl[j] = appoggio1;
  
        }                      
        
        cdtArrayMod[indexCdtVettLista[i]].mapper = mapper;
        cdtArrayMod[indexCdtVettLista[i]].isInPaginaCl = isInPaginaCl;
        
      }
    }          
    
  }  
              
  /**
   * Linear search by indCl over slots 1..n; returns the first matching slot or -1, and never looks
   * at slot 0.
   */
  public int cercaCdtInListaCdt(ClassifDiTavola cdt, ClassifDiTavola[] arrayCdt) {
    int j = 1;
    boolean trovato = false;
    int indexCdt = -1;
    int n = arrayCdt.length - 1;
    while (j <= n && trovato == false) {
      if (cdt.indCl == arrayCdt[j].indCl) {
        trovato = true;
      }
      else j++;
    }
    if (trovato) indexCdt = j;
    return indexCdt;
  }      
 
  /**
   * Builds the entry for the territorial dimension; its codTav fields hold detail levels one above
   * and one below the visible one, not table ids. getVisDett must parse as an integer or
   * NumberFormatException is thrown.
   */
  public ClassifDiTavola creaCdtTerr(StrutturaInMemoria memo) {
    ClassifDiTavola cdt = new ClassifDiTavola(memo.getVisTerr());
    cdt.maxMod = -1;
    boolean haPadre;
    boolean haFiglio;
    String dettFiglio;
    String dettPadre;
    int indTav = memo.getIndDiTavHavingId(memo.getSelTav());
    int indiceLivTer = memo.getIndiceLivTer(memo.getVisTerr(), memo.getVisAnno());
    int indUT = memo.getIndiceUT(memo.getVisTerr(), memo.getVisAnno());
    memo.getMaxDettUT(indiceLivTer, indUT);
    dettPadre = String.valueOf(Integer.parseInt(memo.getVisDett())-1);
    dettFiglio = String.valueOf(Integer.parseInt(memo.getVisDett())+1);
    int codSistatCodPadre;
    if (memo.isTerrFix() && !memo.livAreaEDettVisUguali())
    	codSistatCodPadre = memo.getVisTerr();
  	else{
  		// compareTo is lexicographic, which matches numeric order only for single-digit details.
  		if (dettPadre.compareTo("4") < 0)
  			codSistatCodPadre = memo.getCodSistatPadreUT(indiceLivTer, indUT, memo.getVisAnno());
  		else
  			codSistatCodPadre = memo.getVisTerr();
  	}
    haPadre = false;
    // A parent needs a valid table at dettPadre for the parent code, and is refused when
    // livAreaEDettVisUguali holds and the visible territory is 10000.
    if ((!(memo.livAreaEDettVisUguali()) || memo.getVisTerr() != 10000)
          && memo.isTavolaValida(indTav, memo.getVisAnno(), codSistatCodPadre, dettPadre)) {
      haPadre = true;
    }

    // A child also needs getMaxDettUT to reach dettFiglio, while esistePagina checks validity
    // only, so codTavSenza can be set when codTavFiglia is null.
    haFiglio = (memo.isTavolaValida(indTav, memo.getVisAnno(), memo.getVisTerr(), dettFiglio)
        && memo.getMaxDettUT(indiceLivTer, indUT).compareTo(dettFiglio) >= 0);

    boolean esistePagina = memo.isTavolaValida(indTav, memo.getVisAnno(), memo.getVisTerr(), dettFiglio);

    if (haPadre) {
      cdt.codTavMadre = dettPadre;
      // indPadre is assigned only when a parent exists.
      cdt.indPadre = codSistatCodPadre;
    }
    else {
      cdt.codTavMadre = null;
    }

    if (haFiglio) {
      cdt.codTavFiglia = dettFiglio;
    }
    else {
      cdt.codTavFiglia = null;
    }

    if (esistePagina) {
      cdt.codTavSenza = dettFiglio;
    }
    else {
      cdt.codTavSenza = null;
    }

    return cdt;
  }
  
  /**
   * lingua 0 selects Italian, any other value English. Level "3" with codTer 10000 is tested
   * before plain "3". Level "5" in English and unknown levels give an empty string; a null livTer
   * throws NullPointerException.
   */
  public String getTitoloFiancataTerr(int codTer, String livTer, int lingua) {
    String tit = "";
    
    if (livTer.equals("1"))
      tit = (lingua == 0) ? "Ripartizioni geografiche" : "Geographical areas";
    else if (livTer.equals("2"))
       tit = (lingua == 0) ? "Regioni" : "Regions";
    else if (livTer.equals("3") && codTer == 10000 ) 
       tit = (lingua == 0) ? "Regioni e province" : "Regions and provinces";       
    else if (livTer.equals("3"))
       tit = (lingua == 0) ? "Province" : "Provinces";
    else if (livTer.equals("4"))
       tit = (lingua == 0) ? "Comuni" : "Municipalities";         
       else if (livTer.equals("5"))
       tit = (lingua == 0) ? "Comuni e localit\u00e0 abitate" : "";              
  
    return tit;
  }     
  
  /**
   * For each classification j, appends j to this table's vector and keeps it when memo returns a
   * non-empty, valid table code. The first pass counts and the second fills, since the array is
   * sized first; both use the same test, so the counts agree. Each candidate table is then filled,
   * sorted and marked as the page is. modArray records the page's selection for each of its
   * classifications, or 0 when the page lacks that classification or places it differently.
   */
  public ClassifDaAggiungere[] costruisciArrayCDA(StrutturaInMemoria memo, int indiceTavola,
                     ClassifDiTavola[] arrayClassifPag, int colLiv, int deep) throws Exception {
    ClassifDaAggiungere[] arrayCDA = null;
    int indOggDiTavola = memo.getIndOggDiTavola(indiceTavola);
    int numClDiTavola = memo.getNumClDiTavola(indiceTavola);
    // The extra last position holds the candidate classification.
    int[] arrClassVett = new int[numClDiTavola + 1];
    for (int i = 0; i < numClDiTavola; i++) {
      arrClassVett[i] = memo.getIndClDiTavola(indiceTavola, i+1);
    }

    int indiceCl;
    int n = 0;
    String codTavCorresp;
    for (int j = 1; j <= memo.getNumCl(); j++) {
      indiceCl = j;
      arrClassVett[numClDiTavola] = indiceCl;

      codTavCorresp = memo.getCodTavCorresp(indOggDiTavola, arrClassVett);

      if (!codTavCorresp.equals("") &&
          memo.isTavolaValida(memo.getIndDiTavHavingId(codTavCorresp), memo.getVisAnno(),
                             memo.getVisTerr(), memo.getVisDett()))
        n++;
    }
    arrayCDA = new ClassifDaAggiungere[n];

    n = 0;
    for (int j = 1; j <= memo.getNumCl(); j++) {
      indiceCl = j;
      arrClassVett[numClDiTavola] = indiceCl;

      codTavCorresp = memo.getCodTavCorresp(indOggDiTavola, arrClassVett);

      if (!codTavCorresp.equals("") &&
          memo.isTavolaValida(memo.getIndDiTavHavingId(codTavCorresp), memo.getVisAnno(),
                              memo.getVisTerr(), memo.getVisDett())) {
        arrayCDA[n] = new ClassifDaAggiungere(j, codTavCorresp);
        n++;
      }
    }
    int indexCdt = 0;
    for (int i = 0; i < arrayCDA.length; i++) {
      indexCdt = memo.getIndDiTavHavingId(arrayCDA[i].codTavola);
      // The candidate table has one classification more than the current one, in slots 1..l.
      int l = numClDiTavola + 1;
      ClassifDiTavola[] newArrayCDT = new ClassifDiTavola[l + 1];
      int[] newIndexVettore = new int[l + 1];
      for (int j = 1; j < newArrayCDT.length; j++) {
        newArrayCDT[j] = new ClassifDiTavola(memo.getIndClDiTavola(indexCdt, j));
      }
      // With no classifications in the current table the new array is neither filled nor sorted
      // before isInPagina is read.
      if (numClDiTavola > 0) {
        riempiArrayCDT(memo, newArrayCDT, indexCdt);
        sortArrayCDT(newArrayCDT, newIndexVettore);

        boolean fix = memo.isGCFix();
                		

        // Same rule as in completaArrayCDTSecond, with l as the slot count.
        boolean fiam = (fix) ? false :
            ((!(memo.livAreaEDettVisUguali())) && ( (l == 0) ||
             (l == 1 && newArrayCDT[newIndexVettore[1]].maxMod <
              colLiv)
		 || (l > 1 && newArrayCDT[newIndexVettore[1]].maxMod <
              colLiv && newArrayCDT[newIndexVettore[2]].maxMod < deep)));

        completaArrayCDTFirst(newArrayCDT, newIndexVettore, fiam);
      }
      // modArray is 0-based: entry j describes slot j + 1 of newArrayCDT.
      arrayCDA[i].modArray = new int[l];
      int nTemp;
      boolean trovato;

      for (int j = 0; j < l; j++) {
        nTemp = cercaCdtInListaCdt(newArrayCDT[j + 1], arrayClassifPag);
        trovato = newArrayCDT[j + 1].isInPagina;
        if (nTemp == -1 || trovato != arrayClassifPag[nTemp].isInPagina) {
          arrayCDA[i].modArray[j] = 0;
        }
        else {
          arrayCDA[i].modArray[j] = arrayClassifPag[nTemp].indSelMod;
        }
      }
    }

    return arrayCDA;
  }

  /**
   * Bubble-sorts indices by classification name, ignoring case through toUpperCase, from position
   * 0. Only strictly greater names swap, so equal names keep their order. Example:
   * "regione","Anno","classe" give out [1,2,0].
   */
  public void sortArrayCDA(StrutturaInMemoria memo,  ClassifDaAggiungere[] arrayCdaIn, int[] out) {
    int cont = arrayCdaIn.length - 1;

    for (int i = 0; i <= cont; i++) {
      out[i] = i;
    }

    boolean scambia = true;
    while (scambia) {
      scambia = false;
      for (int i = 0; i <= cont - 1; i++) {
        if ( (memo.getNomeCl(arrayCdaIn[out[i]].indCl)).toUpperCase().compareTo(
            (memo.getNomeCl(arrayCdaIn[out[i + 1]].indCl)).toUpperCase()) > 0) {
          scambia = true;
          int appoggio = out[i];
          out[i] = out[i + 1];
          out[i + 1] = appoggio;
        }
      }
    }
  }

  

  /**
   * For deep above 2: i below deep-1 gives 2, i equal to deep-1 gives 0, larger i gives 1. For
   * deep 2 the limit is deep itself. Example: deep 4 maps i 0..2 to 2, 3 to 0, 4 and more to 1;
   * deep below 2 always gives 1.
   */
  public int getStileDatoGC(int i, int deep) {
    int style = 0;
  
    if ((i < deep - 1) && deep > 2 || i < deep && deep == 2) {
      style = 2;
    }
    else if (i == deep - 1 && deep > 2 || i == deep && deep == 2) {
      style = 0;
    }
    else {
      style = 1;
    }
    return style;
  }
  
  public int cercaIndicePerCodiceSistat(int codSistat, VoceDiFiancataTerr[] fiancata, StrutturaInMemoria memo, String livTer) {   
    // Uses the visible year from memo.
    return cercaIndicePerCodiceSistat( codSistat,  fiancata,  memo,  livTer, memo.getVisAnno());
  }
  
  /**
   * Returns how many entries before the first one with codSistat satisfy the level rule: level at
   * least livTer, level -1, or livTer 3 with code 8041. The matching entry itself is not tested.
   * Example: livTer "2", levels [1,2,3], target third gives 1. Returns -1 when the array is empty
   * or no entry matches.
   */
  public int cercaIndicePerCodiceSistat(int codSistat, VoceDiFiancataTerr[] fiancata, StrutturaInMemoria memo, String livTer, String anno) {    
    int indFt = -1;
    boolean trovato = false;
    int j = 0;
    int indexLiv = -1;
    int nTrovati = 0;
    int n = fiancata.length;
    int livTerNum;
    if (n > 0 ) {
      // livTer is parsed only for a non-empty array; a non-integer throws NumberFormatException.
      livTerNum = Integer.parseInt(livTer);
      while (j < n && trovato == false) {
        indexLiv = memo.getIndiceLivTer(fiancata[j].codSistatDati, anno) - 1;
        if (codSistat == fiancata[j].codSistatDati) {
          trovato = true; 
        } else {
          if ((indexLiv >= livTerNum || indexLiv == -1 )
              || (livTerNum ==3 && fiancata[j].codSistatDati == 8041)) {
            nTrovati++;
          }
          j++;
        }
      }
      if (trovato) indFt = nTrovati;
    }
    return indFt;
  }
  
  
 
 
}
