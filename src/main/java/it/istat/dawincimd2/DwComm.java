/*
 * Gathers shared constants: the tree-type codes that Albero compares with tipoAlbero, string page
 * identifiers, small integer codes, an HTML image tag, JSP page names and a fixed note text.
 */
package it.istat.dawincimd2;

public class DwComm 
{
	/**
	 * The L suffix is required because the value exceeds the int range.
	 */
	public static final long valoreInfinito = 9999999999L;

	/* tipi di albero */
	public static final int ALBOGG = 1;
	public static final int ALBCL = 2;
	
	public static final String PAGE_ALB_OGGETTI = "1";	
	public static final String PAGE_ALB_CLASSIF = "2";
	public static final String PAGE_LISTA_TERRIT = "3";
	public static final String PAGE_LISTA_ANNI = "4";
	public static final String PAGE_LISTA_TAVOLE = "5";
	
	public static final String PAGE_AREA_NOTE = "7";
	public static final String PAGE_AREA_EXCEL = "8";
	public static final String PAGE_AREA_VISUAL = "9";
		
	public static final String PAGE_MULTI_OGGETTO = "10";
	
	public static final String SET_TABELLE = "_PE";
	
	/**
	 * ListaAnni also uses basso and altobasso as not-found and found markers in its search loops.
	 */
	public static final int basso = 0;
	public static final int altobasso = 1;
	public static final int alto = 2;
	
	public static final int plain = 0;
	public static final int corsivo = 1;
	public static final int neretto = 2;
	public static final int nerettocorsivo = 3;

	public static final String trash = "<img border=\"0\" src=\"./img/cestino.gif\""+" WIDTH=\"15\" HEIGHT=\"15\" alt=\"elimina\">";
	
	public static final String pageJspName = "dawinciMD.jsp";
	public static final String pageMiscName = "misc.jsp";
	/**
	 * The page name followed by '?', so callers can append query parameters directly.
	 */
	public static final String fileName = pageJspName+"?";
	public static final String NOTA_ASTERISCO = "(*) La localit\u00e0 abitata ove \u00e8 situata la casa comunale (generalmente il centro capoluogo) \u00e8 contrassegnata da un asterisco";
}
