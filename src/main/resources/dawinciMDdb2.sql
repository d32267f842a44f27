-- Schema del database letto da it.istat.dawinciMDdb2.DBHandler.

-- unita' territoriali per anno; LIVELLO e' la posizione del livello in ListaTerritoriale
-- (0 Italia, 1 ripartizioni, 2 regioni, 3 province, 4 comuni, 5 localita' abitate)
CREATE TABLE IF NOT EXISTS UNITA_TERRITORIALE (
  ANNO VARCHAR(4) NOT NULL,
  LIVELLO INT NOT NULL,
  COD_SISTAT INT NOT NULL,
  COD_ISTAT VARCHAR(20) NOT NULL,
  COD_ISTAT_PADRE VARCHAR(20),
  NOME VARCHAR(200) NOT NULL,
  NOME_ENG VARCHAR(200),
  PRIMARY KEY (ANNO, COD_SISTAT)
);

-- grandi comuni, letti nella fiancata dopo la loro provincia
CREATE TABLE IF NOT EXISTS GRANDE_COMUNE (
  COD_SISTAT INT PRIMARY KEY,
  COD_SISTAT_PROVINCIA INT NOT NULL,
  COD_SISTAT_REGIONE INT NOT NULL,
  COD_ISTAT VARCHAR(20) NOT NULL,
  NOME VARCHAR(200) NOT NULL,
  NOME_ENG VARCHAR(200)
);

-- carte tematiche esistenti per tavola e dettaglio territoriale
CREATE TABLE IF NOT EXISTS TEMATISMO (
  ID_TAVOLA VARCHAR(50) NOT NULL,
  DETTAGLIO VARCHAR(2) NOT NULL,
  PRIMARY KEY (ID_TAVOLA, DETTAGLIO)
);
