/*
 * Holds a selection state and converts it to and from compact query-string parameters named a1,
 * a2, n and v. The state covers open tree nodes, year, page, chosen object, classifications,
 * territory and detail, plus the view settings of a chosen table. The seven-argument constructor
 * decodes those parameters at fixed positions against a StrutturaInMemoria lookup, and
 * getQueryString and getParametroV write the same positions, so the two sides must change
 * together. Each getQS method copies the current state, applies one change to the copy and encodes
 * it, leaving this instance untouched; the matching -ing methods return the changed copy instead.
 * Numbers are written in base 32 using a 64-character digit alphabet, and tree open/closed states
 * are packed six nodes per character.
 */
package it.istat.dawincimd2;

import it.istat.dawinciMDdb2.DBHandler;

import java.io.Serializable;

public class Parametri implements Serializable{

   /**
    * These fields are set only through setTerrFix. terrFix is the base-32 text of a code, decoded
    * by getCodSistatTerrFix. A non-null terrFix makes isTerrFix true and adds "&te=" to every
    * string getQueryString builds.
    */
   protected String  codSistatTerrFix, terrFix, livTerrFix;
   /**
    * Starts empty, so isMultiOggetto is false until setMultiOggetto fills it. The copy constructor
    * shares this array with its source rather than cloning it.
    */
   protected String[] multiTavola = new String[0];

    /**
     * When verificaECompletaStringaAp fills in states not yet encoded, parent nodes above this
     * level (levels 1 and 2) start open.
     */
    protected static final int livDefaultAperto = 3;

    /**
     * apOgg and apCl hold the open/closed strings for the object tree and the classification tree:
     * one bit per node with children, six bits per character, as built by toggleApertura.
     */
    protected String   apOgg, apCl;
    protected String   anno, page, selTav;
    /**
     * selMod holds one value per classification of the chosen table and is read 1-based through
     * getSelMod. setSelMod stores the caller's array itself.
     */
    protected int      numModSel;
    protected int[]    selMod;
    /**
     * numClSel, not selCl.length, is the number of valid entries, because removeClFromSel keeps
     * the longer array and lowers only the count.
     */
    protected int      selOgg,  numClSel;
    protected int[]    selCl;
    protected int      selTerr;
    protected String   selDett;
    protected int      visTerr, visTerrPage, visCodIstat, visGrandiComuni;
    protected String   visDett, visAnno;
    protected String   iPAddr;
    protected boolean  iPEnabled;


    /**
     * Empty state: no year, page or table, no object or classes, both territories at 10000, all
     * view flags 0, and zero-length arrays so loops over them do nothing.
     */
    public Parametri(){
        codSistatTerrFix=null;
        terrFix=null;
        livTerrFix=null;

        apOgg=null;
        apCl=null;
        anno=null;
        page=null;
        selTav=null;
        numModSel = 0;
        selMod = new int[numModSel];
        selOgg = 0;
        numClSel = 0;
        selCl = new int[numClSel];
        selTerr = 10000;
        selDett = null;
        visTerr = 10000;
        visDett = null;
        visAnno = null;
        visTerrPage = 0;
        visCodIstat = 0;
        visGrandiComuni = 0;
        iPAddr = null;
        iPEnabled = false;

    }

 /**
  * Copies every field. selMod and selCl get fresh arrays holding only the first numModSel and
  * numClSel entries, so later edits to the copy's selections never reach the source; multiTavola
  * is shared.
  */
 public Parametri(Parametri parOld){

        codSistatTerrFix = parOld.codSistatTerrFix;
        terrFix = parOld.terrFix;
        livTerrFix = parOld.livTerrFix;
        apOgg = parOld.apOgg;
        apCl = parOld.apCl;
        anno=parOld.anno;
        page=parOld.page;
        selTav=parOld.selTav;
        numModSel = parOld.numModSel;
        selMod = new int[numModSel];
        for (int i=0;i<numModSel;i++)
        selMod[i] = parOld.selMod[i];
        selTerr=parOld.selTerr;
        selDett=parOld.selDett;
        visTerr = parOld.visTerr;
        visDett=parOld.visDett;
        visAnno=parOld.visAnno;
        visTerrPage = parOld.visTerrPage;
        visCodIstat = parOld.visCodIstat;
        visGrandiComuni = parOld.visGrandiComuni;
        iPAddr = parOld.iPAddr;
        iPEnabled = parOld.iPEnabled;
        selOgg = parOld.selOgg;
        numClSel = parOld.numClSel;
        selCl = new int[numClSel];
        for (int i=0;i<numClSel;i++)
        selCl[i] = parOld.selCl[i];
        multiTavola = parOld.multiTavola;
    }

    /**
     * Rebuilds state from encoded parameters. pApOgg and pApCl are padded by
     * verificaECompletaStringaAp, while sel and vis are cut at fixed positions and decoded from
     * base 32. A non-null sel needs at least 11 characters and a non-null vis at least 15, or
     * substring throws. With sel null the defaults are year "2001", the object-tree page,
     * territory 10000 and detail "0". With vis null the view copies year, territory and detail
     * from sel. iPEnabled is set true whatever address is passed.
     */
    public Parametri(String pApOgg,String pApCl, String sel, String tFix, String vis, String iPAddr, StrutturaInMemoria pDati) {

        setApOgg(verificaECompletaStringaAp(pApOgg,pDati, DwComm.ALBOGG));
        setApCl(verificaECompletaStringaAp(pApCl,pDati, DwComm.ALBCL));
        // Characters 0-2 carry the year; for example "1uh" decodes as 1*1024 + 30*32 + 17 = 2001.
        setAnno((sel==null)?"2001":String.valueOf(decodificaLungaDi(sel.substring(0, 3))));
        // Runs after setAnno because setTerrFix looks up the territory level for getAnno().
        if (tFix != null) setTerrFix(tFix,pDati);
        setPage((sel==null)?DwComm.PAGE_ALB_OGGETTI:String.valueOf(decodificaLungaDi(sel.substring(3, 4))));
        setSelTerr((sel==null)?10000:decodificaLungaDi(sel.substring(6, 10)));
        setSelDettaglio((sel==null)?"0":String.valueOf(decodificaLungaDi(sel.substring(10, 11))));
        // Characters 4-5 hold the object's sequence number, which pDati turns back into an index;
        // getQueryString does the reverse with getIndSeqOgg.
        setSelOgg((sel==null)?0:pDati.getIndOggHavingSeq(decodificaLungaDi(sel.substring(4,6))));
        // Class pairs start at character 11. Integer division drops an odd trailing character, so
        // a 16-character sel gives (16-11)/2 = 2 classes.
        int i, tt = (sel==null)?0:(sel.length()-11)/2;
        int [] lcSel = new int[tt];
        for (i=0;i<tt;i++) {
            lcSel[i]=pDati.getIndClHavingSeq(decodificaLungaDi(sel.substring(11+2*i, 13+2*i)));
        }
            setSelCl(tt,lcSel);
        setVisAnno((vis==null)?getAnno():String.valueOf(decodificaLungaDi(vis.substring(0, 3))));
        // Characters 3-5 of vis hold the table's sequence number, which is converted to the
        // table's index and then to its id.
        setTav((vis==null)?(""):pDati.getIdTavola(pDati.getIndDiTavHavingSeq(decodificaLungaDi(vis.substring(3,6)))));
        setVisTerr((vis==null)?getSelTerr():decodificaLungaDi(vis.substring(6, 10)));
        setVisDettaglio((vis==null)?getSelDett():String.valueOf(decodificaLungaDi(vis.substring(10, 11))));
        setVisTerrPage((vis==null)?0:decodificaLungaDi(vis.substring(11, 13)));
        setVisCodIstat((vis==null)?0:decodificaLungaDi(vis.substring(13, 14)));
        setVisGrandiComuni((vis==null)?0:decodificaLungaDi(vis.substring(14, 15)));
        // Modality pairs follow the 15 fixed characters and are stored as raw decoded values, with
        // no lookup through pDati.
        int t = (vis==null)?0:(vis.length()-15)/2;
        int [] selMod = new int[t];
        for (i=0;i<t;i++) {
            selMod[i]=decodificaLungaDi(vis.substring(15+2*i, 17+2*i));
        }
            setSelMod(t,selMod);
        setIpAddr(iPAddr);
        iPEnabled = true;

    }

    /**
     * livTerrFix becomes "3" for a large municipality; otherwise it is the territory's level index
     * for the current year minus one, so anno must already be set.
     */
    public void setTerrFix(String tFix,StrutturaInMemoria pDati) {
        terrFix = tFix;
        if (pDati.isGrandeComune(getCodSistatTerrFix()))
            livTerrFix = "3";
        else livTerrFix = String.valueOf(pDati.getIndiceLivTer(getCodSistatTerrFix(), getAnno())-1);
    }

    public String getTerrFix() {
        return terrFix;
    }

    /**
     * Decodes terrFix as a base-32 number. With terrFix null this throws, so callers check
     * isTerrFix first, as resetAllButPage does.
     */
    public int getCodSistatTerrFix(){
        return decodificaLungaDi(terrFix);
    }

    public boolean isTerrFix() {
        return getTerrFix()!=null;
    }

    public String getLivTerrFix() {
        return livTerrFix;
    }

    /**
     * getQueryString appends this suffix, so the fixed territory is carried into every generated
     * string.
     */
    public String getParQSTerrFix() {
        return isTerrFix()?("&te="+getTerrFix()):"";
    }

    public String getLang() {
        return "0";
    }

    public String getApOgg() {
        return apOgg;
    }

    public void setApOgg(String op){
        apOgg = op;
    }

    public String getApCl() {
        return apCl;
    }

    public void setApCl(String cp){
        apCl = cp;
    }

    public String getAnno(){
        return anno;
    }

    public void setAnno(String a){
        anno = a;
    }

    public String getPage(){
        return page;
    }

    public void setPage(String p_a){
        page = p_a;
    }
     public String getTav(){
        return selTav;
    }

    public void setTav(String p_t){
        selTav = p_t;
    }

    public int getNumMod(){
        return numModSel;
    }

    /**
     * m is 1-based, so getSelMod(1) reads selMod[0]; any m above numModSel returns 0.
     */
    public int getSelMod(int m){
        return (m<=numModSel)?selMod[m-1]:0;
    }

    /**
     * Stores pmSel itself, so later changes the caller makes to that array show up here.
     */
    public void setSelMod(int pmTot, int []pmSel){
        numModSel = pmTot;
        selMod = pmSel;
    }

    /**
     * j is 1-based, as in getSelMod, and must fall within the current selMod array.
     */
    public void setSelModDiCl(int j, int m){
        selMod[j-1] = m;
    }

    public int getSelOgg(){
        return selOgg;
    }

    public void setSelOgg(int obj){
        selOgg = obj;
    }

    public int getNumClSel(){
        return numClSel;
    }

    /**
     * ind is 0-based, unlike the index taken by getSelMod.
     */
    public int getSelCl(int ind){
        return selCl[ind];
    }

    /**
     * Stores clSel itself; clTot may be smaller than its length.
     */
    public void setSelCl(int clTot, int []clSel){
        numClSel = clTot;
        selCl = clSel;
    }

    public int getSelTerr(){
          return selTerr;
    }

    public void setSelTerr(int t){
        selTerr = t;
    }

    public String getSelDett(){
            return selDett;
    }

    public void setSelDettaglio(String d){
        selDett = d;
    }


    public int getVisTerr(){
              return visTerr;
    }

    public void setVisTerr(int t){
        visTerr = t;
    }

    public String getVisDett(){
            return visDett;
    }

    public void setVisDettaglio(String d){
        visDett = d;
    }

    public String getVisAnno(){
        return visAnno;
    }

    public void setVisAnno(String a){
        visAnno = a;
    }

    public int getVisTerrPage() {
        return visTerrPage;
    }

    public void setVisTerrPage(int vTP) {
        visTerrPage = vTP;
    }

    public int getVisCodIstat() {
        return visCodIstat;
    }

    public void setVisCodIstat(int pvCI) {
        visCodIstat = pvCI;
    }

    public int getVisGrandiComuni() {
        return visGrandiComuni;
    }

    public void setVisGrandiComuni(int pvGC) {
        visGrandiComuni = pvGC;
    }


   public void setIpAddr(String addr) {
        iPAddr = addr;
    }

    public boolean isIpEnabled() {
        return iPEnabled;
    }

    /**
     * Scans only the first numClSel entries, ignoring any spare slots left by removeClFromSel.
     */
    public boolean isSelezionataCl(int pcl) {
        int i =0;
        boolean trovato = false;
        while (i< numClSel && !trovato){
            if (pcl == selCl[i]) {
                trovato = true;
            }
            else i++;
        }
        return trovato;
    }

    /**
     * Sets iPEnabled true only when iPAddr equals an entry of the fixed list. A null iPAddr
     * matches none, since equals(null) returns false.
     */
    public void setIpEnabled() {

        String s[] = {"10.18.165.64","10.18.165.5","10.18.165.6","10.18.165.16","10.18.163.167","10.18.160.164","10.18.163.1","10.18.163.126","10.18.163.194","10.18.163.184","10.18.163.188","10.18.165.143","10.18.163.78","10.18.163.120","10.18.163.122","10.18.163.138","10.18.163.218","10.18.163.220","10.18.163.70","10.18.161.87",
                      "10.18.163.123","10.18.163.5","10.18.163.186","10.18.163.2","10.18.163.82","10.18.163.68","10.18.163.71","10.18.161.1","10.18.163.4","10.18.160.39","10.18.160.81","10.18.163.80","10.18.163.133","10.18.160.169","10.18.163.219","10.18.160.38","10.18.160.40","10.18.160.39","10.18.163.191","10.18.163.185",
                      "10.18.163.69","10.18.163.170","10.18.166.37","10.18.166.27","10.18.166.16","10.18.166.5","10.18.166.28","10.18.165.163","10.18.160.91","10.18.165.166","10.18.160.63","10.18.163.190","10.18.163.195"};
        boolean trovato = false;
        int i=0;
        while (i< s.length && !trovato){
            if (s[i].equals(iPAddr)) {
                trovato = true;
            }
            else i++;
        }
        iPEnabled = (trovato?true:false);
    }

    /**
     * Encodes a copy with the selection cleared; this instance is left as it was.
     */
    public String getQSResettingAllButPage(StrutturaInMemoria pDati) {
        Parametri pResetted = new Parametri(this);
        pResetted.resetAllButPage();
        return getQueryString(pResetted,pDati);
    }

    /**
     * Clears the object and the classes and resets the year to "2001". The territory falls back to
     * the fixed territory and its level when one is set, otherwise to 10000 with detail "0". The
     * page is kept.
     */
    public void resetAllButPage() {
        setSelOgg(0);
        setSelCl(0,new int[0]);
        if (isTerrFix()) {
            setSelTerr(getCodSistatTerrFix());
            setSelDettaglio(getLivTerrFix());
        }
        else {
            setSelTerr(10000);
            setSelDettaglio("0");
        }
        setAnno("2001");
    }

    public String getQSAddingClToSel(int iPcl,StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.addClToSel(iPcl);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Copies into a new array one slot longer than the count and puts iPcl last, so duplicates are
     * allowed; a negative index changes nothing.
     */
    public void addClToSel(int iPcl) {
        if (iPcl >=0) {
            int tot = getNumClSel();
            int[] ar = new int[tot+1];
            for (int i=0;i< tot ;i++)
                ar[i] = getSelCl(i);
            ar[tot] = iPcl;
            setSelCl(tot+1,ar);
        }
    }


    public String getQSRemovingClFromSel(int iPcl,StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.removeClFromSel(iPcl);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Removes only the first match. For the selection [3,5,3] and iPcl 3, the result is the array
     * [5,3,0] with count 2. With no match, all entries are kept.
     */
    public void removeClFromSel(int iPcl) {
        if (iPcl >=0) {
            int j = 0;
            boolean trovata = false;
            int[] ar = new int[getNumClSel()];
            // rimuove solo la prima occorrenza
            for (int i=0;i< getNumClSel() ;i++)
                if (getSelCl(i) == iPcl && !trovata) trovata = true;
                else ar[j++] = getSelCl(i);
            setSelCl(j,ar);
        }
    }


    public String getQSSettingOggInSel(int iPap,StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setOggInSel(iPap);
        return getQueryString(pAdded,pDati);
    }



    /**
     * A negative index keeps the current object but still recomputes the page. With classes
     * chosen, territory 10000 and detail "0", it moves to the territory list; with classes chosen
     * otherwise, to the table list; with none, to the classification tree.
     */
    public void setOggInSel(int iPap) {
        if (iPap >=0) {
            setSelOgg(iPap);
        }
        if (getNumClSel() > 0 && getSelTerr() == 10000 && getSelDett().equals("0"))
            setPage(DwComm.PAGE_LISTA_TERRIT);
        else if (getNumClSel() > 0)
            setPage(DwComm.PAGE_LISTA_TAVOLE);
        else  setPage(DwComm.PAGE_ALB_CLASSIF);
    }



    public String getQSRemovingOggFromSel(StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.removeOggFromSel();
        return getQueryString(pAdded,pDati);
    }

    public void removeOggFromSel() {
          setSelOgg(0);
    }


    public String getQSSettingAnno(String pAnno, StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.setAnno(pAnno);
        return getQueryString(pModded,pDati);
    }

    public String getQSSettingPage(String pPag, StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.setPage(pPag);
        return getQueryString(pModded,pDati);
    }

      public String getQSChoosingTav(String pTav, StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.chooseTav(pTav, pDati);
        return getQueryString(pModded,pDati);
    }

    /**
     * Builds an all-zero modality array sized to the table's number of classifications, so no
     * classification starts with a modality chosen.
     */
    public void chooseTav(String pTav, StrutturaInMemoria pDati) {
        int t = pDati.getNumClDiTavola(pDati.getIndDiTavHavingId(pTav));
        int[] i=new int[t];
        for (int r=0; r<t;r++)
            i[r]=0; //non si permette di selezionare modalità
            chooseTavNMods(pTav,i);

    }


    /**
     * Chooses the table, then points the view at territory selD with the detail held by pDati and
     * page ndxP, and turns the large-municipality flag on.
     */
    public String getQSChoosingTavNGC(String pTav, int tRegFix, StrutturaInMemoria pDati, int ndxP, int selD) {
        Parametri pModded = new Parametri(this);
        pModded.chooseTav(pTav,pDati);
        pModded.setTerrEPage(selD,pDati.getSelDett(),ndxP);
        pModded.setVisGrandiComuni(1);
        return getQueryString(pModded,pDati);

    }




    /**
     * Finds the region code for ngc1 and asks the database for that region's territory rows at
     * pDati's current detail and year. It then locates ngc1's page index in those rows, and the
     * copy views the region at that page with large municipalities shown.
     */
    public String getQSChoosingTavNGC(String pTav, int ngc1, StrutturaInMemoria pDati) throws Exception{

        String codi, anno, selD;
        String livIndent="1";

        DwUtil u = new DwUtil();
        DBHandler dbh = new DBHandler();
        // The territory row index comes from a database query; dbh is closed after the copy is
        // built, or when the query or the lookup fails.
        try {
        int ncods = pDati.getCodiceSistatRegioneGC(ngc1);
        codi = String.valueOf(ncods);
        selD = pDati.getSelDett();
        anno = pDati.getSelAnno();

         int indPaginaTerr = u.cercaIndicePerCodiceSistat(ngc1,dbh.costruisciFiancataTerr(codi,livIndent,selD,anno,1),pDati,selD);
         Parametri pModded = new Parametri(this);
        pModded.chooseTav(pTav,pDati);
        pModded.setTerrEPage(ncods,selD,indPaginaTerr);
        pModded.setVisGrandiComuni(1);

        dbh.closeConnection();
        return getQueryString(pModded,pDati);
        } catch (Exception e) {
        dbh.closeConnection();
        throw e;
        }
    }


    public String getQSChoosingExcel(StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.chooseExcel();
        return getQueryString(pModded,pDati);
    }


    public void chooseExcel() {
      setPage(DwComm.PAGE_AREA_EXCEL);
    }

    /**
     * The encoded copy is followed by terr=pCom and a "#com" + pCom fragment anchor.
     */
    public String getQSChoosingNote(StrutturaInMemoria pDati,String pCom) {
        Parametri pModded = new Parametri(this);
        pModded.chooseNote();
        return getQueryString(pModded,pDati)+"&terr="+ pCom +"#com"+pCom;
    }


    public void chooseNote() {
      setPage(DwComm.PAGE_AREA_NOTE);
    }

    public String getQSBackFromExcel(StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.backFromExcel();
        return getQueryString(pModded,pDati);
    }

    public void backFromExcel() {
      setPage(DwComm.PAGE_AREA_VISUAL);
    }

    public String getQSBackFromNote(StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.backFromNote();
        return getQueryString(pModded,pDati);
    }

    public void backFromNote() {
      setPage(DwComm.PAGE_AREA_VISUAL);
    }

    public String getQSChoosingTavNMods(String pTav, StrutturaInMemoria pDati, int[] pMods) {
        Parametri pModded = new Parametri(this);
        pModded.chooseTavNMods(pTav,pMods);
        return getQueryString(pModded,pDati);
    }


    /**
     * Sets the page to the visual area and stores the table id and the modalities together; pMods
     * is stored as given.
     */
    public void chooseTavNMods(String pTav, int[] pMods) {
        int z = pMods.length;
        setPage(DwComm.PAGE_AREA_VISUAL);
        setSelMod(z,pMods);
        setTav(pTav);
    }

    /**
     * idx is 1-based, as in setSelModDiCl.
     */
    public String getQSChoosingMod(int idx, int mod, StrutturaInMemoria pDati) {
        Parametri pModded = new Parametri(this);
        pModded.setSelModDiCl(idx,mod);
        return getQueryString(pModded,pDati);
    }

    public String getQSTogglingApOgg(int iTom, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.toggleApOgg(iTom, pDati);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Rebuilds the whole object-tree string from pDati's open states, with node iTom flipped.
     */
    public void toggleApOgg(int iTom, StrutturaInMemoria pDati) {
        setApOgg(toggleApertura(iTom, pDati, DwComm.ALBOGG));
    }

    public String getQSTogglingApCl(int iTom, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.toggleApCl(iTom, pDati);
        return getQueryString(pAdded,pDati);
    }

    public void toggleApCl(int iTom, StrutturaInMemoria pDati) {
        setApCl(toggleApertura(iTom, pDati, DwComm.ALBCL));
    }



    public String getQSSettingSelTerr(int iCtt, String pDtt, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setSelTerr(iCtt,pDtt);
        return getQueryString(pAdded,pDati);
    }


    /**
     * Chooses the page by how far the selection has gone: no object gives the object tree, an
     * object without classes gives the classification tree, and otherwise the table list.
     */
    public void setSelTerr(int iCtt, String pDtt) {
        setSelTerr(iCtt);
        setSelDettaglio(pDtt);
        if (getSelOgg() == 0) setPage(DwComm.PAGE_ALB_OGGETTI);
        else if (getNumClSel() == 0) setPage(DwComm.PAGE_ALB_CLASSIF);
        else setPage(DwComm.PAGE_LISTA_TAVOLE);
    }

    public String getQSSettingVisTerr(int iCtt, String pDtt, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setVisTerr(iCtt,pDtt);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Changing the viewed territory resets its page to 0.
     */
    public void setVisTerr(int iCtt, String pDtt) {
        setVisTerr(iCtt);
        setVisDettaglio(pDtt);
        setVisTerrPage(0);
    }


    public String getQSSettingVisTerrResetMod(int iCtt, String pDtt, int idx, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setVisTerrResetMod(iCtt,pDtt, idx);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Also clears the modality at 1-based position idx; an idx of 0 or below leaves the modalities
     * alone.
     */
    public void setVisTerrResetMod(int iCtt, String pDtt, int idx) {
        setVisTerr(iCtt);
        setVisDettaglio(pDtt);
        setVisTerrPage(0);
        if (idx > 0)
            setSelModDiCl(idx, 0);
    }


/**
 * Flips the flag read from pDati, not from this instance: 0 becomes 1, and any other value becomes
 * 0. Also sets the territory page to iPa.
 */
public String getQSTogglingVisGrandiComuni(StrutturaInMemoria pDati, int iPa) {
        Parametri pAdded = new Parametri(this);
      pAdded.setVisGrandiComuni( (pDati.getVisGrandiComuni()==0)?1:0 );
      pAdded.setVisTerrPage(iPa);
      return getQueryString(pAdded,pDati);
    }

    public String getQSTogglingVisCodIstat(StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.toggleVisCodIstat(pDati);
        return getQueryString(pAdded,pDati);
    }

    /**
     * The current value is read from pDati: 0 becomes 1, and any other value becomes 0.
     */
    public void toggleVisCodIstat(StrutturaInMemoria pDati) {
        setVisCodIstat((pDati.getVisCodIstat()==0)?1:0);

    }


      public String getQSSettingTerrPage(int iPa, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setVisTerrPage(iPa);
        return getQueryString(pAdded,pDati);
    }

public String getQSSettingTerrEPage(int iCtt, String pDtt, int iPa, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setTerrEPage(iCtt, pDtt, iPa);
        return getQueryString(pAdded,pDati);
    }

    /**
     * Unlike setVisTerr, this keeps the given page instead of resetting it to 0.
     */
    public void setTerrEPage(int iCtt, String pDtt, int iPa) {
        setVisTerr(iCtt);
        setVisDettaglio(pDtt);
        setVisTerrPage(iPa);
    }

    // codifica lo stato aperto/chiuso dei nodi con figli, 6 nodi per carattere
    protected String toggleApertura(int iTom,StrutturaInMemoria pDati, int nTipo) {
        // Only nodes whose next node is deeper get a bit, with bit values starting at 32 and
        // halving down to 1. Node iTom gets its current state inverted, and every other node keeps
        // its own. Example: with three parent nodes that are open, closed and open, and iTom the
        // second, the bits give 32+16+8 = 56, written as 'U'.
        int totL = (nTipo == DwComm.ALBOGG)?pDati.getNumOgg():pDati.getNumCl();
        String aVal = "";
        int mul, c, pass;
        mul = 32;
        c = 0;
        for (int i=1; i < totL; i++) {
            int livNodo = (nTipo == DwComm.ALBOGG)?pDati.getLivelloOgg(i):pDati.getLivelloCl(i);
            int livSucc = (nTipo == DwComm.ALBOGG)?pDati.getLivelloOgg(i+1):pDati.getLivelloCl(i+1);
            if (livNodo < livSucc) {
                if (i == iTom) pass = ((nTipo == DwComm.ALBOGG)?pDati.isApertoOgg(i):pDati.isApertoCl(i))?0:mul;
                else pass =((nTipo == DwComm.ALBOGG)?pDati.isApertoOgg(i):pDati.isApertoCl(i))?mul:0;
                c += pass;
                if (mul == 1) {
                    aVal += String.valueOf(codificaDi(c));
                    mul = 32;
                    c = 0;
                }
                else {
                    mul = mul/2;
                }
            }
        }
        // Flushes a last, partly filled character; its unused low bits stay 0.
        if (mul != 32) {
            aVal += String.valueOf(codificaDi(c));
        }
        return aVal;
    }




    // completa la stringa di apertura per i nodi non ancora codificati, aprendo quelli di livello < 3
    protected String verificaECompletaStringaAp(String apOld,StrutturaInMemoria pDati, int numOggocl) {
        // Keeps apOld as it is and appends bits only for parent nodes beyond the apOld.length()*6
        // already covered. A short or empty string is thus extended to cover every parent node.
        int tot = (numOggocl==DwComm.ALBOGG)?pDati.getNumOgg():pDati.getNumCl();
        int t, c;
        int mul;
        int option;
        if (apOld == null) apOld = "";
        t = apOld.length() * 6; // 6 è il numero di bit
        c = 0;
        mul = 32;
        for (int i=1; i < tot; i++) {
            int livNodo = (numOggocl==DwComm.ALBOGG)?pDati.getLivelloOgg(i):pDati.getLivelloCl(i);
            int livSucc = (numOggocl==DwComm.ALBOGG)?pDati.getLivelloOgg(i+1):pDati.getLivelloCl(i+1);
            if (livNodo < livSucc) { //solo per i nodi con figli
                if (t > 0) {
                    t--;
                    continue;
                }
                // Example: for an empty apOld whose first six parent nodes have levels
                // 1,1,2,3,2,4, the bits 1,1,1,0,1,0 give 32+16+8+2 = 58, written as 'W'.
                option = (livNodo < livDefaultAperto)?mul:0;
                c += option;
                if (mul == 1) {
                    apOld += String.valueOf(codificaDi(c));
                    mul = 32;
                    c = 0;
                }
                else mul = mul/2;
            }
        }

        if (mul != 32) {
            apOld += String.valueOf(codificaDi(c));

        }
        return apOld;
    }

   // alfabeto: 0-9, a-z, A-Z, '-', '_'
   protected String codificaDi(int v) {
        // Maps 0 to '0', 10 to 'a' and 36 to 'A'. Values above 63 also give '_', the same as 63.
        String aVal = "";
        Character a;
        if (v <= 9) a = new Character((char)('0' + v));
        else if (v <= 35) a = new Character((char)('a' + v - 10));
        else if (v <= 61) {
            a = new Character((char)('A' + v - 36));
        }
        else if (v == 62) a = new Character('-');
        else if (v == 63) a = new Character('_');
        else a = new Character('_');
        aVal += a.toString();
        return aVal;
    }

        /**
         * Writes v as exactly nLen base-32 digits, most significant first and padded with '0'. For
         * example, 2001 with nLen 3 yields 17 ('h'), then 30 ('u'), then 1, giving "1uh". A v of
         * 32^nLen or more returns "", which would shift every later position in n or v.
         */
        protected String codificaLungaDi(int v, int nLen) {
        int tot = 1;
        String aVal = "";
        int i, produttoria;
        for (i=0; i < nLen; i++) tot *= 32;
        if (v >= tot) return aVal;
        for (i=0; i < nLen; i++) {
           produttoria = v % 32; //codifica in base 32
            aVal = codificaDi(produttoria) + aVal;
            v /= 32;
        }

        return aVal;
    }

    /**
     * Inverse of codificaDi; any character outside the alphabet decodes as 0.
     */
    protected int decodificaDi(char c) {
        int aVal = 0;
        if ('0' <= c && c <= '9') aVal  = c - '0';
        else if ('a' <= c && c <= 'z') aVal  = c - 'a' + 10;
        else if ('A' <= c && c <= 'Z') aVal  = c - 'A' + 10 + 26;
        else if (c == '-') aVal  = 62;
        else if (c == '_') aVal  = 63;
        else aVal  = 0;
        return aVal;
    }


    /**
     * Reads every character as a base-32 digit, last one least significant, with no length limit.
     */
    protected int decodificaLungaDi(String limiti) {
        int aVal = 0;
        int tot = limiti.length();
        int i;
        int produttoria = 1;
        for (i=tot-1; i >= 0; i--) {
            aVal += decodificaDi(limiti.charAt(i)) * produttoria;
            produttoria *= 32; //32: base di codifica
        }
       return aVal;
    }

   /**
    * Builds a1 and a2 from the tree strings. n holds 3 year digits, 1 page digit, 2
    * object-sequence digits (0 when none), 4 territory digits and 1 detail digit, then 2 digits
    * per class sequence, matching the constructor's positions for sel. Year, page and detail go
    * through new Integer, so they must be numeric strings.
    */
   protected String getQueryString(Parametri pP,StrutturaInMemoria pDati) {
        String q = "a1=" + pP.getApOgg() +"&a2="+pP.getApCl()+ "&n=" + codificaLungaDi(new Integer(pP.getAnno()).intValue(),3)+codificaLungaDi(new Integer(pP.getPage()).intValue(),1)+codificaLungaDi(((pP.getSelOgg()!=0)?pDati.getIndSeqOgg(pP.getSelOgg()):0),2)+codificaLungaDi(pP.getSelTerr(),4)+codificaLungaDi(new Integer(pP.getSelDett()).intValue(),1);
        if (pP.getNumClSel() > 0) {
            for (int i=0; i < pP.getNumClSel();i++) {
                q = q + codificaLungaDi(pDati.getIndSeqCl(pP.getSelCl(i)),2);
            }
        }
        // v is added only when the page string sorts at or after PAGE_AREA_NOTE in string order.
        if (pP.getPage().compareTo(DwComm.PAGE_AREA_NOTE) >= 0)
            q += "&v=" + pP.getParametroV(pDati);
        q += getParQSTerrFix();
        return q;
   }

    /**
     * Lays out v as the constructor reads it: 3 year, 3 table-sequence, 4 territory, 1 detail, 2
     * territory-page, 1 code-flag and 1 large-municipality digits, then 2 digits per modality in
     * 1-based order.
     */
    public String getParametroV(StrutturaInMemoria pDati) {
        String q ="";
        q+=codificaLungaDi(new Integer(getVisAnno()).intValue(),3);
        q+=codificaLungaDi(pDati.getIndSeqDiTavola(pDati.getIndDiTavHavingId(getTav())),3);
        q+=codificaLungaDi(getVisTerr(),4);
        q+=codificaLungaDi(new Integer(getVisDett()).intValue(),1);
        q+=codificaLungaDi(getVisTerrPage(),2);
        q+=codificaLungaDi(getVisCodIstat(),1);
        q+=codificaLungaDi(getVisGrandiComuni(),1);

        if (getNumMod() > 0) {
            for (int j=1; j <= getNumMod(); j++) {
                q = q + codificaLungaDi(getSelMod(j),2);
            }
        }
        return q;

    }

    public String getQS(StrutturaInMemoria pDati) {
        return getQueryString(this,pDati);
    }


    int numTavoleMultiOgg() {
        return multiTavola.length;
    }

    String getTavolaMultiOgg(int i) {
        return multiTavola[i];
    }


    /**
     * Each entry of mt is parsed as an integer index and replaced by that table's id; a
     * non-numeric entry throws NumberFormatException.
     */
    public void setMultiOggetto(StrutturaInMemoria pMem, String [] mt) {
        multiTavola = new String[mt.length];
        for (int i=0;i< mt.length;i++) {
            multiTavola[i] = pMem.getIdTavola(Integer.parseInt(mt[i]));
        }
    }


    public boolean isMultiOggetto() {
        return multiTavola.length > 0;
    }

    /**
     * Instance-level factory that passes its arguments straight to the decoding constructor.
     */
    public Parametri chiamaCostr(String pApOgg, String pApCl, String sel, String tFix, String vis,
                                 String remoteHost, StrutturaInMemoria pMem) {
        return new Parametri(pApOgg,pApCl,sel,tFix,vis, remoteHost, pMem);
    }

    /**
     * Uses the same n layout as getQueryString, but with the territory forced to 10000 and the
     * detail to 4. The v test is made against PAGE_AREA_EXCEL, and no fixed-territory suffix is
     * added.
     */
    protected String getQueryStringItaliaComunale(Parametri pP,StrutturaInMemoria pDati) {
        String q = "a1=" + pP.getApOgg() +"&a2="+pP.getApCl()+"&n="+ codificaLungaDi(new Integer(pP.getAnno()).intValue(),3)+codificaLungaDi(new Integer(pP.getPage()).intValue(),1)+codificaLungaDi(((pP.getSelOgg()!=0)?pDati.getIndSeqOgg(pP.getSelOgg()):0),2)+codificaLungaDi(10000,4)+codificaLungaDi(4,1);
        if (pP.getNumClSel() > 0) {
            for (int i=0; i < pP.getNumClSel();i++) {
                q = q + codificaLungaDi(pDati.getIndSeqCl(pP.getSelCl(i)),2);
            }
        }
        if (pP.getPage().compareTo(DwComm.PAGE_AREA_EXCEL) >= 0)
            q += "&v=" + pP.getParametroV(pDati);
        return q;
   }


    /**
     * Same as getQueryString but without v and without the fixed-territory suffix.
     */
    protected String getQueryStringSenzaTav(Parametri pP, StrutturaInMemoria pDati) {
        String q = "a1=" + pP.getApOgg() +"&a2="+pP.getApCl()+ "&n=" + codificaLungaDi(new Integer(pP.getAnno()).intValue(),3)+codificaLungaDi(new Integer(pP.getPage()).intValue(),1)+codificaLungaDi(((pP.getSelOgg()!=0)?pDati.getIndSeqOgg(pP.getSelOgg()):0),2)+codificaLungaDi(pP.getSelTerr(),4)+codificaLungaDi(new Integer(pP.getSelDett()).intValue(),1);
        if (pP.getNumClSel() > 0) {
            for (int i=0; i < pP.getNumClSel();i++) {
                q = q + codificaLungaDi(pDati.getIndSeqCl(pP.getSelCl(i)),2);
            }
        }
        return q;
   }

    /**
     * This and the following methods mirror the getQS ones but return the changed copy, so more
     * changes can be applied before encoding.
     */
    public Parametri togglingApOgg(int iTom, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.toggleApOgg(iTom, pDati);
        return pAdded;
    }

    public Parametri addingClToSel(int iPcl, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.addClToSel(iPcl);
        return pAdded;
    }

    public Parametri removingClFromSel(int iPcl,StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.removeClFromSel(iPcl);
        return pAdded;
    }


    public Parametri settingOggInSel(int iPap, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.setOggInSel(iPap);
        return pAdded;
    }

    public Parametri removingOggFromSel(StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.removeOggFromSel();
        return pAdded;
    }

    public Parametri togglingApCl(int iTom, StrutturaInMemoria pDati) {
        Parametri pAdded = new Parametri(this);
        pAdded.toggleApCl(iTom, pDati);
        return pAdded;
    }

    public Parametri settingSelTerr(int iCtt, String pDtt) {
        Parametri pAdded = new Parametri(this);
        pAdded.setSelTerr(iCtt,pDtt);
        return pAdded;
    }


    public Parametri resettingAllButPage(StrutturaInMemoria pDati) {
        Parametri pResetted = new Parametri(this);
        pResetted.resetAllButPage();
        return pResetted;
    }


    /**
     * Returns a copy with pM modalities, all 0, discarding the previous choices.
     */
    public Parametri setMod(int pM) {
        Parametri p = new Parametri(this);
        p.numModSel = pM;
        p.selMod = new int[pM];
        return p;
    }

    /**
     * Returns only the v part, for a copy viewing territory iCtt at detail pDtt with the territory
     * page reset to 0.
     */
    public String getParVSettingCodIstat(int iCtt, String pDtt,StrutturaInMemoria pDati) {
        Parametri p = new Parametri(this);
        p.setVisTerr(iCtt,pDtt);
        return p.getParametroV(pDati);
    }




}
