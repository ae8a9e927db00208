/*
 * Plain holder for what the host app passes to AnteaterDen.setClientParams: an image cache folder
 * path and a nested ResultUriParams. ResultUriParams carries the provider authority and path of
 * the result URI, the result column names and the values written to the type column. Each field
 * has a plain getter and setter with no checks, so any field may be null. setClientParams reads
 * each ResultUriParams getter once and copies the value into a UriConstants field.
 */
package cn.renberix.free.anteater.den;

public class ClientParams {

    /**
     * Stored and returned as given; nothing here checks that the folder exists.
     */
    private String imageCacheFolderPath;

    /**
     * Must be set before this object is passed to AnteaterDen.setClientParams, which calls getters
     * on it straight away.
     */
    private ResultUriParams resultUriParams;

    public String getImageCacheFolderPath() {
        return imageCacheFolderPath;
    }

    public ResultUriParams getResultUriParams() {
        return resultUriParams;
    }

    public void setImageCacheFolderPath(String imageCacheFolderPath) {
        this.imageCacheFolderPath = imageCacheFolderPath;
    }

    public void setResultUriParams(ResultUriParams resultUriParams) {
        this.resultUriParams = resultUriParams;
    }

    /**
     * Static nested class, so it can be built without an outer ClientParams and attached with
     * setResultUriParams.
     */
    public static class ResultUriParams {

        /* ContentProvider authority of the result URI. */
        private String mAuthorities;
        /* Path of the result URI. */
        private String mPath;
        /* Column names of the result table. */
        private String mColumnPackageName, mColumnVersion;

        /**
         * Further result column names, each copied by setClientParams to the matching
         * CLIENT_RESULT_COLUMN_ field of UriConstants.
         */
        private String mColumnType, mColumnTitle, mColumnUrl,
                mColumnCoverImage, mColumnSaveTime, mColumnHtml,
                mColumnDeepLink, mColumnAddress, mColumnPhone, mColumnOriginalData;

        /* Values of the type column. */
        private String mTypeArticle, mTypeImage, mTypeVideo, mTypeMerchandise, mTypeTakeaway;

        /**
         * Read by setClientParams into UriConstants.CLIENT_AUTHORITY.
         */
        public String getAuthorities() {
            return mAuthorities;
        }

        public String getColumnAddress() {
            return mColumnAddress;
        }

        public String getColumnCoverImage() {
            return mColumnCoverImage;
        }

        public String getColumnDeepLink() {
            return mColumnDeepLink;
        }

        public String getColumnHtml() {
            return mColumnHtml;
        }

        public String getColumnOriginalData() {
            return mColumnOriginalData;
        }

        public String getColumnPackageName() {
            return mColumnPackageName;
        }

        public String getColumnPhone() {
            return mColumnPhone;
        }

        public String getColumnSaveTime() {
            return mColumnSaveTime;
        }

        public String getColumnTitle() {
            return mColumnTitle;
        }

        public String getColumnType() {
            return mColumnType;
        }

        public String getColumnUrl() {
            return mColumnUrl;
        }

        public String getColumnVersion() {
            return mColumnVersion;
        }

        /**
         * Read by setClientParams into UriConstants.CLIENT_PATH_RESULT.
         */
        public String getPath() {
            return mPath;
        }

        /**
         * The five type getters feed the CLIENT_RESULT_TYPE_ fields of UriConstants in the same
         * setClientParams call.
         */
        public String getTypeArticle() {
            return mTypeArticle;
        }

        public String getTypeImage() {
            return mTypeImage;
        }

        public String getTypeMerchandise() {
            return mTypeMerchandise;
        }

        public String getTypeTakeaway() {
            return mTypeTakeaway;
        }

        public String getTypeVideo() {
            return mTypeVideo;
        }

        /**
         * Setters change only this object; a value reaches UriConstants only through a later
         * setClientParams call.
         */
        public void setAuthorities(String mAuthorities) {
            this.mAuthorities = mAuthorities;
        }

        public void setColumnAddress(String mColumnAddress) {
            this.mColumnAddress = mColumnAddress;
        }

        public void setColumnCoverImage(String mColumnCoverImage) {
            this.mColumnCoverImage = mColumnCoverImage;
        }

        public void setColumnDeepLink(String mColumnDeepLink) {
            this.mColumnDeepLink = mColumnDeepLink;
        }

        public void setColumnHtml(String mColumnHtml) {
            this.mColumnHtml = mColumnHtml;
        }

        public void setColumnOriginalData(String mColumnOriginalData) {
            this.mColumnOriginalData = mColumnOriginalData;
        }

        public void setColumnPackageName(String mColumnPackageName) {
            this.mColumnPackageName = mColumnPackageName;
        }

        public void setColumnPhone(String mColumnPhone) {
            this.mColumnPhone = mColumnPhone;
        }

        public void setColumnSaveTime(String mColumnSaveTime) {
            this.mColumnSaveTime = mColumnSaveTime;
        }

        public void setColumnTitle(String mColumnTitle) {
            this.mColumnTitle = mColumnTitle;
        }

        public void setColumnType(String mColumnType) {
            this.mColumnType = mColumnType;
        }

        public void setColumnUrl(String mColumnUrl) {
            this.mColumnUrl = mColumnUrl;
        }

        public void setColumnVersion(String mColumnVersion) {
            this.mColumnVersion = mColumnVersion;
        }

        public void setPath(String mPath) {
            this.mPath = mPath;
        }

        public void setTypeArticle(String mTypeArticle) {
            this.mTypeArticle = mTypeArticle;
        }

        public void setTypeImage(String mTypeImage) {
            this.mTypeImage = mTypeImage;
        }

        public void setTypeMerchandise(String mTypeMerchandise) {
            this.mTypeMerchandise = mTypeMerchandise;
        }

        public void setTypeTakeaway(String mTypeTakeaway) {
            this.mTypeTakeaway = mTypeTakeaway;
        }

        public void setTypeVideo(String mTypeVideo) {
            this.mTypeVideo = mTypeVideo;
        }
    }
}
