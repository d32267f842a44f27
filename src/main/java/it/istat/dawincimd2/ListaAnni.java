package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Elenco ordinato degli anni presenti nelle tavole di una ListaTavole.
 */
public class ListaAnni implements Serializable
{
	/**
	 * 1-based: slot 0 is null and getNumElem is length-1. After construction the years are sorted
	 * ascending by anno.
	 */
	public Anno anni[];

	public ListaAnni (ListaTavole tavole) throws Exception
	{
		anni = costruisciArrayAnni(tavole);
	}

	/* costruttore di copia */
	public ListaAnni(ListaAnni listaAnni) 
	{
		// Each Anno is copied, so visibility changes here do not reach the source list.
		anni = new Anno[listaAnni.getNumElem()+1];
	    for (int i = 1; i <= listaAnni.getNumElem(); i++)
	    {
	    	anni[i] = new Anno(listaAnni.anni[i]);
	    }
	}
	
	public int getNumElem()
	{
	    return anni.length-1;
	}

	public String getAnno (int indice)
	{
			return anni[indice].anno;
	}

	public boolean isVisibileAnno (int indice)
	{
		return anni[indice].visibile;
	}

	private void resetVisibilitaAnni ()
	{
		int indice;

		int numElem = getNumElem();
		for (indice = 1; indice <= numElem; indice++)
		{
			anni[indice].visibile = false;
		}
	}

	/**
	 * Aggiorna la visibilita degli anni in base alle selezioni correnti.
	 * @param strutturaInMem
	 */
	public void aggiornaVisibilitaAnni(StrutturaInMemoria strutturaInMem)
	{
		int indTav, indAnno, trovato;
		int numTav = strutturaInMem.getNumTav();
		
		int numElem = getNumElem();
		
		// Azzera la visibilita dei records di ListaAnni. 
		resetVisibilitaAnni();
 
		// A year is visible if at least one valid table exists in it. The search stops at the
		// first such table.
		if ((strutturaInMem.getNumClSel() == 0) &&
			(strutturaInMem.getSelOgg() == 0 ))  // Oggetto non selezionato
		{
			for (indAnno = 1; indAnno <= numElem; indAnno++)
			{
				indTav = 1;
				trovato = DwComm.basso;
				while ((indTav <= numTav) && (trovato == DwComm.basso))
				{
					if (strutturaInMem.isTavolaValidaInAnno(indTav, indAnno))
					{
						anni[indAnno].visibile = true;
						trovato = DwComm.altobasso;
					}
					else
					{
						indTav++;
					}
				}
			}
		}
		else if (strutturaInMem.getNumClSel() > 0)
		{
			// With classifiers selected, the table's object must be combinable and all the
			// selected classifiers must be ok.
			for (indAnno = 1; indAnno <= numElem; indAnno++)
			{
				indTav = 1;
				trovato = DwComm.basso;
				while ((indTav <= numTav) && (trovato == DwComm.basso))
				{
					if (strutturaInMem.isTavolaValidaInAnno(indTav, indAnno) &&
					    strutturaInMem.isCombinabileOgg(strutturaInMem.getIndOggDiTavola(indTav)) &&
					    (strutturaInMem.contaClassifOkDellaTavola(indTav) == strutturaInMem.getNumClSel()))
					{
							anni[indAnno].visibile = true;
							trovato = DwComm.altobasso;
					}
					else
					{
						indTav++;
					}	
				}
			}
		}
		else
		{
			// Only an object is selected, so a combinable object is enough.
			for (indAnno = 1; indAnno <= numElem; indAnno++)
			{
				indTav = 1;
				trovato = DwComm.basso;
				while ((indTav <= numTav) && (trovato == DwComm.basso))
				{
					if (strutturaInMem.isTavolaValidaInAnno(indTav, indAnno) && strutturaInMem.isCombinabileOgg(strutturaInMem.getIndOggDiTavola(indTav)))
					{
							anni[indAnno].visibile = true;
							trovato = DwComm.altobasso;
					}
					else
					{
						indTav++;
					}	
				}
			}
		}
	}

/** 
 * Costruisce l'array "anni" a partire dal parametro tavole, ordinato in modo crescente.
 * 
 * @param tavole 
 * @return Anno[]
 */
public Anno[] costruisciArrayAnni(ListaTavole tavole) 
{
	int indTav, numElem, indAnno, inserito;
	int k;

	numElem = tavole.getNumElem();
	
    // array degli anni distinti trovati - massimizzo a una dimensione di 1000 anni
	String[] anniTrovati = new String[1000];
	
	// Number of filled slots in anniTrovati, which is 0-based. A 1001st distinct year overflows
	// the 1000 slots with ArrayIndexOutOfBoundsException.
	int indAnniTrovati = 0;

	// costruzione dell'array di "anniTrovati"
	for (indTav = 1; indTav <= numElem; indTav++)
	{
					
           for (indAnno = 1; indAnno <= tavole.getNumAnniDiTav(indTav); indAnno++)
           {
				// Duplicates are dropped here, so the sort never sees equal years.
				if (!isElement(tavole.getAnnoDiTavola(indTav, indAnno), anniTrovati, indAnniTrovati))
				{
						/* l'anno non e' ancora presente */
						anniTrovati[indAnniTrovati] = tavole.getAnnoDiTavola(indTav, indAnno);
						indAnniTrovati++;	
				}
           }
			
	}
	// Slot 0 stays null.
	Anno[] annos = new Anno[indAnniTrovati+1];
	
    // trasferimento da anniTrovati[] ad annos[] con un classico crescente insert sort 
    for (k = 1; k <= indAnniTrovati; k++)
       {
		  annos[k] = new Anno();
		  
		  annos[k].visibile = false;

		  int inizio;
          inizio = k;
		  inserito = DwComm.basso;
          indAnno = inizio-1;
          while ((indAnno > 0) && (inserito == DwComm.basso))
          {
                 // The order is String.compareTo, not numeric: "999" sorts after "2010". Years
                 // sort chronologically only if they have the same number of digits.
                 if (annos[indAnno].anno.compareTo(anniTrovati[k-1]) < 0)
                 {
										inserito = DwComm.altobasso;
                 }
                 else
                 {
					  // Shifts the year strings, not the Anno objects, one slot right to open the
					  // gap.
					  annos[indAnno+1].anno = annos[indAnno].anno;
					  indAnno--;
                 }					 
          }

          annos[indAnno+1].anno = anniTrovati[k-1];
       }
	   
	return(annos);
	
}

/** 
 * Ricerca lineare .
 * 
 * @param qualeAnno
 * @param  an
 * @param maxAnni    numero di elementi validi in an
 * @return boolean
 */
public boolean isElement(String qualeAnno, String an[], int maxAnni)
{
			// Linear search over an[0..maxAnni-1]. Entries beyond maxAnni are ignored.
			boolean trovato = false;
			int indice = 0;
			while ((indice < maxAnni) && !trovato)
			{
				if (qualeAnno.compareTo(an[indice])==0) trovato=true;
				else indice++;
			}
			return (trovato);
}
}
