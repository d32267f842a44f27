/*
 * Holds one entry of a territorial listing: Italian and English names, a code string, an integer
 * data code, an indent level, a data flag, and optional font, altitude, capital-centre and note
 * fields. The five constructors form a chain in which each calls the one with fewer arguments and
 * then sets its extra fields. Fields that a shorter constructor omits keep Java defaults (0, null,
 * false).
 */
package it.istat.dawincimd2;

public class VoceDiFiancataTerr {

	public String nomeTerr;
	public String nomeTerrEng;
	public String codIstat;
	public int codSistatDati;
	public int livIndent;
	public boolean flagDati;
	public int fontType;
	public String altitudine;
	public boolean isCentroCapoluogo; // relativo al centro della citta capoluogo
	/**
	 * Among the constructors, only the eleven-argument one can set this to true.
	 */
	public boolean esisteNota = false;
	public int num_nota;
	public int id_nota;
	
	public VoceDiFiancataTerr(	String nomeTerr,
								String nomeTerrEng, 
								String codIstat, 
								int codSistatDati, 
								int livIndent,
								boolean flagDati) {
		this.nomeTerr = nomeTerr;
		this.nomeTerrEng = nomeTerrEng;
		this.codIstat = codIstat;
		this.codSistatDati = codSistatDati; 
		this.livIndent = livIndent; 
		this.flagDati = flagDati;
	}
	
	public VoceDiFiancataTerr(String nomeTerr,
			String nomeTerrEng, 
			String codIstat, 
			int codSistatDati, 
			int livIndent, 
			boolean flagDati, 
			int fontType)
	{
		this(nomeTerr, nomeTerrEng, codIstat, codSistatDati, livIndent, flagDati);
		this.fontType = fontType;
	}
	
	public VoceDiFiancataTerr(String nomeTerr,
			String nomeTerrEng, 
			String codIstat, 
			int codSistatDati, 
			int livIndent, 
			boolean flagDati, 
			int fontType,
			String altitudine)
	{
		this(nomeTerr, nomeTerrEng, codIstat, codSistatDati, livIndent, flagDati, fontType);
		this.altitudine = altitudine;
	}

	public VoceDiFiancataTerr(String nomeTerr,
			String nomeTerrEng, 
			String codIstat, 
			int codSistatDati, 
			int livIndent, 
			boolean flagDati, 
			int fontType,
			String altitudine,
			boolean isCentroCapoluogo)
	{
		this(nomeTerr, nomeTerrEng, codIstat, codSistatDati, livIndent, flagDati, fontType, altitudine);
		this.isCentroCapoluogo = isCentroCapoluogo;
	}
	
	public VoceDiFiancataTerr(String nomeTerr,
			String nomeTerrEng, 
			String codIstat, 
			int codSistatDati, 
			int livIndent, 
			boolean flagDati, 
			int fontType,
			String altitudine, 
			boolean isCentroCapoluogo,
			int id_nota,
			int num_nota)
	{
		this(nomeTerr, nomeTerrEng, codIstat, codSistatDati, livIndent, flagDati, fontType, altitudine, isCentroCapoluogo);
		// A negative id_nota means no note. For example, with id_nota -1 and num_nota 3,
		// esisteNota is false and both note fields stay 0, so num_nota is ignored.
		this.esisteNota = (id_nota >= 0);
		if (this.esisteNota) {
			this.id_nota = id_nota;
			this.num_nota = num_nota;
		}
	}
}
