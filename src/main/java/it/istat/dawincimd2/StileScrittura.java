package it.istat.dawincimd2;

/**
 * Holds two style codes; nothing here checks their values.
 */
public class StileScrittura {
  // minuscole forza indentazione e seguita da
  // maiuscole forza lo style
  public int minMaiusc;
  public int style;
}
