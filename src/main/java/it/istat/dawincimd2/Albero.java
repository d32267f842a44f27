/*
 * Holds a tree of Nodo records stored in nodi[] in ascending code order, and exposes them by print
 * position: a pre-order walk in which siblings are ordered by name. The constructor links each
 * node to its parent by binary search on the code and derives levels from the root. It then sorts
 * a permutation (corrispFw, with its inverse corrispRev), so every public index is a print
 * position that getNodo translates. Later calls set each node's open, visible, last-child and leaf
 * flags from an encoded string and from the selections held in a StrutturaInMemoria.
 * aggiornaUltimoFiglioEFoglia reads the visible flags, so it reflects whichever visibility update
 * ran last.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

public class Albero implements Serializable
{
	/**
	 * Nodes sit in slots 1..length-1, hence getNumNodi is length-1; they must be in ascending
	 * idNodo order, because ricercaBinaria searches this array directly and the print-order sort
	 * only permutes corrispFw, never nodi itself.
	 */
	private Nodo nodi[];
	/* indici in nodi[] in ordine di stampa rispetto a indici dei nodi in ordine di creazione */
	private int corrispFw[];
	/* indici dei nodi in ordine di creazione rispetto a indici in nodi[] in ordine di stampa */
	private int corrispRev[];
	
	/**
	 * Compared with DwComm.ALBOGG and DwComm.ALBCL to choose object-tree or classifier-tree
	 * behaviour, for example whether riempiIsDiCui runs and which selection isCombinabileNodo
	 * checks.
	 */
	int tipoAlbero;
	   

 public Albero(Nodo[] nodi, int tipoAlbero, String idRadice) 
 {
	this.nodi = nodi;
	this.tipoAlbero = tipoAlbero;

	// Order matters: levels are derived from parent links, and the sort in riempiArrayCorrisp
	// climbs by both parents and levels, so both must be filled before it runs.
	riempiIndPadre(idRadice);
	riempiLivello();

	// Sized numNodi+1 to keep the 1-based layout of nodi.
	corrispFw = new int[getNumNodi()+1];
	corrispRev = new int[getNumNodi()+1];
	riempiArrayCorrisp(this.nodi, corrispFw, corrispRev);
	if (tipoAlbero == DwComm.ALBCL)
		riempiIsDiCui();

 }

 /* costruttore di copia */
 public Albero(Albero albero) 
 {
	  int indNodo;

	  // Deep-copies each node through Nodo's copy constructor and copies both mappings entry by
	  // entry, so the copy's flags can change without touching the source; slot 0 of the new nodi
	  // stays null.
	  int numNodi = albero.getNumNodi();
	  nodi = new Nodo[numNodi+1];
	  corrispFw = new int[numNodi+1];
	  corrispRev = new int[numNodi+1];
	  tipoAlbero = albero.tipoAlbero;
	  for (indNodo = 1; indNodo <= numNodi; indNodo++)
	  {
	  	  nodi[indNodo] = new Nodo(albero.nodi[indNodo]);
	  	  corrispFw[indNodo] = albero.corrispFw[indNodo];
	  	  corrispRev[indNodo] = albero.corrispRev[indNodo];
	  }
 }	  

 public int getNumNodi()
 {
     return nodi.length-1;
 }

 public String getIdNodo (int indNodo)
 {
 		return getNodo(indNodo).idNodo;
 }
 
 public String getNomeNodo (int indNodo)
 {
 		return getNodo(indNodo).nome;
 }
 
 public String getNomeBreveNodo (int indNodo)
 {
 		return getNodo(indNodo).nomeBreve;
 }
 public int getIndSeqNodo (int indNodo)
 {
 		return getNodo(indNodo).indSeqNodo;
 }

 public int getLivelloNodo (int indNodo)
 {
 		return getNodo(indNodo).livello;
 }

 public boolean isApertoNodo (int indNodo)
 {
 		return getNodo(indNodo).aperto;
 }

 public boolean isVisibileNodo (int indNodo)
 {
 		return getNodo(indNodo).visibile;
 }

 public boolean isUltimoFiglioNodo (int indNodo)
 {
 		return getNodo(indNodo).ultimoFiglio;
 }

 public boolean isFogliaNodo (int indNodo)
 {
 		return getNodo(indNodo).foglia;
 }

 public boolean isContenitoreNodo (int indNodo)
 {
 		return getNodo(indNodo).contenitore;
 }

 /* si riferisce al numero di modalita' sul set di tavole corrente */
 public int getNumMod(int indNodo)
 {
 		return getNodo(indNodo).numModalita;
 }

 /* si riferisce al numero di "presenze" totali dell'elemento nell'albero */
 public int getPresTotale(int indNodo)
 {
 		return getNodo(indNodo).presTotale;
 }

 /**
  * indMod indexes the node's modalita array directly; only indNodo is a print position translated
  * through getNodo.
  */
 public String getNomeModalita (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].nome;
 }

 public String getNomeModalitaEng (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].nomeEng;
 }

 public int getLivModalita (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].liv;
 }

 public int getColSpanModalita (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].colSpan;
 }

 public int getRowSpanModalita (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].rowSpan;
 }

 public boolean isDiCuiModalita (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].isDiCui;
 }

 public int getPosFigliMod (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].succFigli;
 }

 public int getFigliDiCuiMod (int indMod, int indNodo)
 {
 		return getNodo(indNodo).modalita[indMod].figliDiCui;
 }

 
 public int getIndPadreNodo(int indNodo)
 {
 	int indTemp, indice;

 	// indPadre is a slot in nodi, so corrispRev turns it into a print position like every other
 	// public index; the root is its own parent, which callers use to stop climbing.
 	indTemp = getNodo(indNodo).indPadre;
	indice = corrispRev[indTemp];

	return indice;
 }

 
 public int getIndexOfNodeHavingCode(String codice)
 {
 	int indice, indTemp;
 	
 	// ricercaBinaria returns 0 for an absent code and 0 is passed through unchanged, so callers
 	// read 0 as not found, since print positions start at 1.
 	indTemp = ricercaBinaria(codice);
  	indice = indTemp;

 	if (indTemp > 0)
 	{
	 	indice = corrispRev[indTemp];
  	}
 
 	return indice;
 }

 public int getIndexOfNodeHavingSeq(int seq)
 {
 	int indice, indTemp;
 	
 	// A linear scan is needed because nodi is sorted by code, not by indSeqNodo; the first match
 	// in code order wins.
 	indTemp = ricercaSeq(seq);
 	indice = indTemp;
 	
 	if (indTemp > 0)
 	{
 	    indice = corrispRev[indTemp];
 	}
 	
 	return indice;
 }
 
 /**
  * The private setters go through getNodo like the getters, so they also take print positions.
  */
 private void setApertoNodo(int indNodo, boolean stato)
 {
 		getNodo(indNodo).aperto = stato;
 }

 private void setVisibileNodo(int indNodo, boolean stato)
 {
 		getNodo(indNodo).visibile = stato;
 }

 private void setUltimoFiglioNodo(int indNodo, boolean stato)
 {
 		getNodo(indNodo).ultimoFiglio = stato;
 }

 private void setFogliaNodo(int indNodo, boolean stato)
 {
 		getNodo(indNodo).foglia = stato;
 }

 private Nodo getNodo(int indNodo)
 {
  	// Every index-based accessor funnels through here: corrispFw maps a print position to the
  	// node's slot in nodi.
  	return (nodi[corrispFw[indNodo]]);
 }

 /* riempie indPadre in ogni record Nodo */
 private void riempiIndPadre(String idRadice)
 {
	int indice;
	
	int numNodi = getNumNodi();
	for (indice = 1; indice <= numNodi; indice++)
	{
		// The root gets itself as parent and level 1; every other node looks up its idPadre by
		// code, getting 0 when that code is not in the tree.
		if (nodi[indice].idNodo.compareTo(idRadice) == 0)
		{
			nodi[indice].indPadre = indice;
			nodi[indice].livello = 1;
		}
		else
			nodi[indice].indPadre = ricercaBinaria(nodi[indice].idPadre);
	}
 }

 private int ricercaSeq(int seq)
 {
 	int k, risultato;
 	boolean trovato;

	risultato = 0;
	trovato = false;
	k = 1;
	int numNodi = getNumNodi();
 	while ((k <= numNodi) && (trovato == false))
 	{
 		if (nodi[k].indSeqNodo == seq)
 		{
 			trovato = true;
 			risultato = k;
 		}
 		else
 		{
 			k++;
 		}
 	}
 	
 	return risultato;
 
 }
 
 /**
  * Requires nodi[1..n] sorted ascending by idNodo under String.compareTo; returns the matching
  * slot in nodi, not a print position, or 0.
  */
 private int ricercaBinaria(String stringa)
 {
 	int inizio, fine, medio;
 	boolean finito, trovato;

	medio = 0;
	finito = false;
	trovato = false;
	fine = getNumNodi();
	inizio = 1;
	while ((finito == false) && (fine >= inizio))
	{
		medio = (inizio + fine) / 2;
		if (nodi[medio].idNodo.compareTo(stringa) == 0)
		{
			trovato = true;
			finito = true;
		}
		else if (nodi[medio].idNodo.compareTo(stringa) > 0)
		{
			fine = medio - 1;
		}
		else
		{
			inizio = medio + 1;
		}
	}
	if (trovato == true)
	{
		return medio;
	}
	else
	{
		return 0;
	}
 } 
 
 /**
  * Sweeps the nodes repeatedly, giving each node still at level -1 its parent's level plus one
  * once the parent has a level; on running past the end the index wraps to 1 and cambiato is
  * cleared, so the loop ends after a full sweep with no change, and levels spread even when
  * children come before their parents in nodi.
  */
 private void riempiLivello()
 {
	 int indice;
	 boolean cambiato;
	 
	 indice = 1;
	 cambiato = true;
	int numNodi = getNumNodi();
	 while ((cambiato == true) || (indice <= numNodi))
	 {
		if (indice > numNodi)
		{
			indice -= numNodi;
			cambiato = false;
		}
		if ((nodi[indice].livello == -1) && (nodi[nodi[indice].indPadre].livello >= 0))
		{
			nodi[indice].livello = nodi[nodi[indice].indPadre].livello + 1;
			cambiato = true;
		}
		indice++;
	 }
 }
 
 private void riempiArrayCorrisp(Nodo[] nodiArg, int[] corrispFwArg, int[] corrispRevArg)
 {
	int temp;
    int indice;
	boolean scambiato;
	
	int numNodi = getNumNodi();
	// Starts from the identity permutation and bubble-sorts it with devePrecedere as the ordering,
	// repeating passes until one makes no swap; corrispRev is then filled as the inverse.
	for (indice = 0; indice <= numNodi; indice++)
		corrispFw[indice] = indice;
	/* finche' c'e' stato almeno uno scambio si rifa' il giro */
	scambiato = true;
	while (scambiato == true)
	{
		scambiato = false;
		// A swap happens only when the later entry must strictly precede the earlier one;
		// devePrecedere is false for a node against itself or a same-named sibling, so equal
		// entries stay put and the passes end.
		for (indice = 1; indice <= numNodi - 1; indice++)
		{
			/* controlliamo se dobbiamo scambiare due elementi */
			if (devePrecedere(corrispFw[indice+1],corrispFw[indice]))
			{
				scambiato = true;
				/* li scambiamo */
				temp = corrispFw[indice];
				corrispFw[indice] = corrispFw[indice+1];
				corrispFw[indice+1] = temp;
			}
		}
	}

	/* infine riempiamo corrispRev[] */
	for (indice = 1; indice <= numNodi; indice++)
		corrispRev[corrispFw[indice]] = indice;
	

 }

 /* determina se al termine dell'ordinamento l'elemento "a" dovra' precedere "b" */
 private boolean devePrecedere(int a, int b)
 {
	/* confronti per scendere al medesimo livello */
	if (nodi[a].livello < nodi[b].livello)
	{
		// a is shallower: lift b to a's level; if b lands on a, then a is b's ancestor and comes
		// first in pre-order.
		while (nodi[a].livello < nodi[b].livello)
		{
			b = nodi[b].indPadre;    
		}
		if (a == b)
		{
			return true;
		}
	}
	else if (nodi[a].livello > nodi[b].livello)
	{
		// a is deeper: lift a to b's level; landing on b means b is a's ancestor, so a must come
		// after it.
		while (nodi[a].livello > nodi[b].livello)
		{
			a = nodi[a].indPadre;
		}
		if (a == b)
		{
			return false;
		}
	}	
	/* qui "a" e "b" sono allo stesso livello */
	while (nodi[a].livello >= 0)
	{
		// Climb both in step until they are siblings, then order them by name; for example, with
		// root R having children A named Beta and B named Alfa, and B having child C,
		// devePrecedere(C, A) lifts C to B, finds B and A share parent R, and since Alfa sorts
		// before Beta returns true, giving print order R, B, C, A.
		if (nodi[a].indPadre == nodi[b].indPadre)
		{
			if (nodi[a].nome.compareTo(nodi[b].nome) < 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		a = nodi[a].indPadre;
		b = nodi[b].indPadre;
	}
	// Reached only when a's level is negative on entry to the climb.
	return true;

 }

 /* viene invocato soltanto per un albero di tipo classificatori */
 private void riempiIsDiCui()
 {
    int indNodo;

	int numNodi = getNumNodi();
	for (indNodo = 1; indNodo <= numNodi; indNodo++)
	{
		nodi[indNodo].aggiornaIsDiCui();
		nodi[indNodo].aggiornaSpans();
	}
 }

 /**
  * Works only on the arguments: for each table it stores the print position of its object in
  * alberoOggetti and of each of its classifiers in alberoClassif, with 0 where a code is not
  * found.
  */
 public void completaCostruzArrayTavole(ListaTavole tavole, Albero alberoOggetti, Albero alberoClassif)
 {
	int indTav, indCl;

	int numElem = tavole.getNumElem();
	for (indTav = 1; indTav <= numElem; indTav++)
	{
		tavole.setIndOggDiTavola(indTav, alberoOggetti.getIndexOfNodeHavingCode(tavole.getIdOggDiTavola(indTav)));
		for (indCl = 1; indCl <= tavole.getNumClDiTav(indTav); indCl++)
			tavole.setIndClDiTavola(indTav, indCl, alberoClassif.getIndexOfNodeHavingCode(tavole.getIdClDiTavola(indTav,indCl)));
	}

 }
	

 //*************************************************   
 //*** metodi relativi ai nodi APERTO e VISIBILE ***
 //*************************************************   

 public void aggiornaApertura(String stringa)
 {
 	int indice, cifra, pos, indNodo, numNodi, pesoCifra;
 	boolean fatto;
 	char carattere;

	// Each character of stringa carries six open/closed bits, most significant first, in the
	// alphabet 0-9, a-z, A-Z, '-', '_' (values 0 to 63, any other character counting as 63);
	// characters are consumed until every node has been handled.
	numNodi = getNumNodi();
	indNodo = 1;
	pos = 0;
	fatto = false;
	while (fatto == false)
	{
		if (pos < stringa.length())
		{
			carattere = stringa.charAt(pos);
		}
		else
		{
			// Past the end of the string the character 'z' (value 35) is used as padding.
			carattere = 'z';
		}
		if ((carattere >= '0') && (carattere <= '9'))
		{
			cifra = carattere - '0';
		}
		else if ((carattere >= 'a') && (carattere <= 'z'))
		{
			cifra = carattere - 'a' + 10;
		}
		else if ((carattere >= 'A') && (carattere <= 'Z'))
		{
			cifra = carattere - 'A' + 36;
		}
		else if (carattere == '-')
		{
			cifra = 62;
		}
		else if (carattere == '_')
		{
			cifra = 63;
		}
		else
		{
			cifra = 63;
		}
		// pesoCifra runs 32, 16, 8, 4, 2, 1; for example 'k' is 20, binary 010100, so of the next
		// six nodes that take a bit, the second and fourth are opened and the rest closed.
		pesoCifra = 32;
		for (indice = 1; (fatto == false) && (indice <= 6); indice++)
		{
			// Only a node followed in print order by a deeper node takes a bit; the inner loops
			// skip the others, except the last node, which takes a bit when it is reached.
			if (cifra >= pesoCifra)
			{
				/* nodo aperto, si setta e si procede al successivo */
				while ((indNodo < numNodi) && (getLivelloNodo(indNodo) >= getLivelloNodo(indNodo+1)))
				{
					indNodo++;
				}
				setApertoNodo(indNodo, true);
				cifra -= pesoCifra;
			}
			else
			{
				/* nodo chiuso, si setta e si procede al successivo */
				while ((indNodo < numNodi) && (getLivelloNodo(indNodo) >= getLivelloNodo(indNodo+1)))
				{
					indNodo++;
				}
				setApertoNodo(indNodo, false);
			}
			pesoCifra /= 2;
			// Move past the node just set; once beyond the last node, any remaining bits and
			// characters are ignored.
			indNodo++;
			if (indNodo > numNodi)
			{
				fatto = true;
			}
		}
		pos++;
	}
 }

//****************************************************
//*** metodi relativi ai nodi COMBINABILE e visibili ***
//****************************************************

public boolean isCombinabileNodo(StrutturaInMemoria strutturaInMem, int indice)
{
	boolean risultato;
	boolean combinato;

	// With no selection for this tree's kind, every node counts as combinable; otherwise the node
	// qualifies when it, or an ancestor below the root, is the selected object (object tree) or a
	// selected classifier (classifier tree), and the root itself is never compared because the
	// loop stops there.
	risultato = true;
	combinato = (tipoAlbero == DwComm.ALBOGG) ? (strutturaInMem.getSelOgg() > 0) : (strutturaInMem.getNumClSel() > 0);
	if (combinato)
	{
		risultato = false;
		while ((indice != getIndPadreNodo(indice)) && (risultato == false)) 
		{
			/* se si e' arrivati all'elemento combinato e' tutto bene, si restituisce true */
			if ((tipoAlbero == DwComm.ALBOGG) ? (indice == strutturaInMem.getSelOgg()) :
				strutturaInMem.isSelezionataCl(indice))
			{
				risultato = true;
			}
			else 
			{
				indice = getIndPadreNodo(indice);
			}
		}
	}
	return risultato;
}


//*******************************************************
//*** ulteriori metodi relativi ai nodi della VISIBILITA' ***
//*******************************************************

 public void aggiornaVisibilitaOgg(StrutturaInMemoria strutturaInMem)
 {
    int indTav;
	int numTav;

	numTav = strutturaInMem.getNumTav();

	/* si resetta tutta la visibilita' */
	resetVisibilitaNodi();
 
	// Without classifier selections, the object of every valid table is shown with its ancestors;
	// with selections, only the objects of valid tables whose contaClassifOkDellaTavola count
	// equals getNumClSel are shown.
	if (strutturaInMem.getNumClSel() == 0)
	{
		for (indTav = 1; indTav <= numTav; indTav++)
		{
			if (strutturaInMem.isTavolaValida(indTav))
			{
				settaVisibileNodoEAntenati(strutturaInMem.getIndOggDiTavola(indTav));
			}
		}
	}
	else
	{
		for (indTav = 1; indTav <= numTav; indTav++)
		{
			if (strutturaInMem.isTavolaValida(indTav))
			{
				if (strutturaInMem.contaClassifOkDellaTavola(indTav) == strutturaInMem.getNumClSel())
				{
					settaVisibileNodoEAntenati(strutturaInMem.getIndOggDiTavola(indTav));
				}
			}
		}
	}
 }

 public void aggiornaVisibilitaCl(StrutturaInMemoria strutturaInMem)
 {
    int indTav;
	int indCl;
	int numTav;

	numTav = strutturaInMem.getNumTav();

	/* si resetta tutta la visibilita' */
	resetVisibilitaNodi();
	
	/* prima guardiamo se non c'e' alcuna selezione */
	if (strutturaInMem.getNumClSel() == 0 && strutturaInMem.getSelOgg()==0)
	{
		for (indTav = 1; indTav <= numTav; indTav++)
		{
			if (strutturaInMem.isTavolaValida(indTav))	
			{
				for (indCl = 1; indCl <= strutturaInMem.getNumClDiTavola(indTav); indCl++)
					settaVisibileNodoEAntenati(strutturaInMem.getIndClDiTavola(indTav,indCl));
			
			}
		}
	}
	else if (strutturaInMem.getNumClSel() > 0)
	{
		/* si deve fare la intersezione con i classificatori selezionati */
		for (indTav = 1; indTav <= numTav; indTav++)
		{
			if ((strutturaInMem.isCombinabileOgg(strutturaInMem.getIndOggDiTavola(indTav))) && 
												  (strutturaInMem.isTavolaValida(indTav)))
			{
				for (indCl = 1; indCl <= strutturaInMem.getNumClDiTavola(indTav); indCl++)
				{
					if (strutturaInMem.contaClassifOkDellaTavola(indTav, strutturaInMem.getIndClDiTavola(indTav,indCl)) == strutturaInMem.getNumClSel())
					{
						settaVisibileNodoEAntenati(strutturaInMem.getIndClDiTavola(indTav,indCl));
					}
				}
			}
		}
	}
	else
	{
		for (indTav = 1; indTav <= numTav; indTav++)
		{
			if ((strutturaInMem.isCombinabileOgg(strutturaInMem.getIndOggDiTavola(indTav))) && 
												  (strutturaInMem.isTavolaValida(indTav)))
			{
				for (indCl = 1; indCl <= strutturaInMem.getNumClDiTavola(indTav); indCl++)
					settaVisibileNodoEAntenati(strutturaInMem.getIndClDiTavola(indTav,indCl));
			}
		}
	}
 }

 /* azzera la visibilita' di tutti i Nodi */
 private void resetVisibilitaNodi()
 {
	 int indice;
	 
	 int numNodi = getNumNodi();
	 for (indice = 1; indice <= numNodi; indice++)
		setVisibileNodo(indice, false);
 }
    
 /* mette in visibilita' l'elemento in un indice passato per parametro ed
 	su tutti i suoi antenati */
 private void settaVisibileNodoEAntenati(int indice)
 {
 	setVisibileNodo(indice, true);
 	// Climbs parent links until reaching the root, which is its own parent, making each ancestor
 	// visible along the way.
 	while (indice != getIndPadreNodo(indice))
 	{
 		indice = getIndPadreNodo(indice);
 		setVisibileNodo(indice, true);
 	}
 }

//*****************************************************************************************
//*** questi due metodi devono essere utilizzati soltanto nell'albero dei classificatori ***
//*****************************************************************************************

private void resetUltimoFiglioEFoglia()
{
	int indice;
	 
 	int numNodi = getNumNodi();
	for (indice = 1; indice <= numNodi; indice++)
 	{
 		setUltimoFiglioNodo(indice, false);
 		setFogliaNodo(indice, false);
 	}
 }
 
 public void aggiornaUltimoFiglioEFoglia()
 {
	int indice, indTemp, livelloPrecedente, livelloCorrente;
	int maxLivello;
	boolean[] livelloChiuso;

	int numNodi = getNumNodi();
	maxLivello = 0;

	/* ci serve per determinare la dimensione dell'array */

	resetUltimoFiglioEFoglia();

	for (indice = 1; indice <= numNodi; indice++)
	{
		indTemp = getLivelloNodo(indice);
	
		if (indTemp > maxLivello)
		{
	    	maxLivello = indTemp;
		}
	}

	// The highest level sizes the flag array; +2 leaves room for the livelloCorrente+1 write at
	// the deepest level.
	livelloChiuso = new boolean[maxLivello+2];

	for (indice = 0; indice <= maxLivello; indice++)
	{
		livelloChiuso[indice] = false;
	}
	livelloPrecedente = 0;
	// Walks print order backwards over visible nodes only: the first visible node met at a level
	// is the last of its sibling group, and meeting a node at level L reopens level L+1 for the
	// children of earlier siblings; a node is a leaf when the next visible node is not deeper, and
	// the last visible node always is, since livelloPrecedente starts at 0.
	for (indice = numNodi; indice >= 1; indice--)
	{
		if (isVisibileNodo(indice))
		{
			livelloCorrente = getLivelloNodo(indice);
			livelloChiuso[livelloCorrente+1] = false;

			if (livelloChiuso[livelloCorrente] == false)
			{
				setUltimoFiglioNodo(indice, true);
				livelloChiuso[livelloCorrente] = true;
			}
			
			// Example with visible R(1), A(2), A1(3), B(2): going backwards, B is last child and
			// leaf, A1 is last child and leaf, A is neither because level 2 is already closed and
			// 2 < 3, and R is last child but not a leaf.
			if (livelloCorrente >= livelloPrecedente)
			{
				setFogliaNodo(indice, true);
			}
			
			livelloPrecedente = livelloCorrente;
		}
	}
}

}
