/*
 * Stores one modality of a classification, with its Italian and English names, its level in the
 * hierarchy and its child counts. The first constructor sets colSpan and rowSpan to 0 and isDiCui
 * to false. The copy constructor copies all eight fields.
 */
package it.istat.dawincimd2;

import java.io.Serializable;

/**
 * Modalita' di una classificazione per Classificazioni con modalita'
 * su piu' livelli nella gerarchia
 */
public class Modalita implements Serializable {
    String nome;
    String nomeEng;
    int liv;
    int colSpan;
    int rowSpan;
    boolean isDiCui;
    int succFigli;
    int figliDiCui;
    
    public Modalita( String nome, String nomeEng, int liv, int succFigli, int figliDiCui ) {
        this.nome=nome;
        this.nomeEng=nomeEng;
        this.liv=liv;
        this.colSpan=0;
        this.rowSpan=0;
        this.isDiCui=false;
        this.succFigli=succFigli;
        this.figliDiCui=figliDiCui;         
    }

    /**
     * The copy gets new String instances for both names, so a null name in mOrg throws
     * NullPointerException.
     */
    public Modalita( Modalita mOrg ) {
        this.nome=new String(mOrg.nome);
        this.nomeEng=new String(mOrg.nomeEng);
        this.liv=mOrg.liv;
        this.colSpan=mOrg.colSpan;
        this.rowSpan=mOrg.rowSpan;
        this.isDiCui=mOrg.isDiCui;
        this.succFigli=mOrg.succFigli;
        this.figliDiCui=mOrg.figliDiCui;         
    }    
}
