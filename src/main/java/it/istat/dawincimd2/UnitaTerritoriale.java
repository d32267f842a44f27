/*
 * Holds a territorial unit's integer code, parent and own code strings, name and integer flag,
 * filled by the constructors and read through getters.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

public class UnitaTerritoriale implements Serializable {
	int codSistat;
	String codPadre;
	String codUT;
	String nomeUT;
	int semaforo;

	public UnitaTerritoriale(int codSistat, String codPadre, String codUT,
			String nomeUT, int semaforo) {
		super();
		this.codSistat = codSistat;
		// new String throws NullPointerException on null, so these three string arguments must be
		// non-null.
		this.codPadre = new String(codPadre);
		this.codUT = new String(codUT);
		this.nomeUT = new String(nomeUT);
		this.semaforo = semaforo;
	}
	
	/**
	 * Copies each field of tScr, giving its strings new String objects; tScr and its strings must
	 * be non-null.
	 */
	public UnitaTerritoriale(UnitaTerritoriale tScr) {
		this.codSistat = tScr.codSistat;
		this.codPadre = new String(tScr.codPadre);
		this.codUT = new String(tScr.codUT);
		this.nomeUT = new String(tScr.nomeUT);
		this.semaforo = tScr.semaforo;
		
	}
	
	public String getNome(){
		return this.nomeUT;
	}



	public int getCodSistat() {
		return codSistat;
	}

	public int getSemaforo() {
		return semaforo;
	}

	public String getCodIstatUT(){
		return this.codUT;
	}
	
	public String getCodIstatPadre(){
		return this.codPadre;
	}

}
