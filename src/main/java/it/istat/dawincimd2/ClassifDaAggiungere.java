package it.istat.dawincimd2;

public class ClassifDaAggiungere 
{
	/* indice in cl della classificazione da aggiungere */
	public int indCl;
	/* codice della tavola */
	public String codTavola; 
	/* array della modalita' da aggiungere la prima mod e' indMod=1 */
	public int [] modArray;
	
	/**
	 * Leaves indCl at 0, and codTavola and modArray null.
	 */
	public ClassifDaAggiungere()
	{
		
	}
	
	public ClassifDaAggiungere(int indClArg,String codTavolaArg)
	{
		indCl = indClArg;
		codTavola = codTavolaArg;
	}


}
