package it.istat.dawincimd2;

/* Record memorizzato in ListaClassifDiTavole */
public class ClassifDiTavola 
{
	/* indice in cl della classificazione */
	public int indCl;
	/* numero modalita' */
	public int maxMod;
	/* indice in mod della modalita' corrente */
	public int indSelMod;
	/* codice modalita' corrente */
	public String codMaxMod;
	/* indica se il classificatore e' di default un codice "hier.." */
	public boolean hasHiers;
	/* indice in cl del classificatore madre della classificazione */
	public int indPadre;
	/* indice in cl del classificatore figlio della classificazione */
	public int indFiglio;
	/* codice del classificatore madre della classificazione */
	public String codTavMadre;
	/* codice del classificatore figlio della classificazione */
	public String codTavFiglia;
	/* codice del classificatore senza gerarchia theme e location (se presenti) */
	public String codTavSenza;
	/* rappresenta il classificatore compreso nella pagina bottom del dettaglio dei classificatori */
	public boolean isInPagina;
	/**
	 * Indexed by indMod, as noted at the end of the class. Null until assigned.
	 */
	public int[] mapper;
	/* assunto che lpF contiene i classificatori compresi nelle pagine, rappresenta ogni classificatore di lpF */
	public boolean[] isInPaginaCl;
	
	public ClassifDiTavola()
	{	
	}
	
	/**
	 * Only indCl is set. Every other field keeps the Java default of 0, false or null.
	 */
	public ClassifDiTavola (int indClArg)
	{
		indCl = indClArg;
	}
	/* mapper indicizzato in mod: mapper[indMod] = conteggio */
}
