package com.gallaza.pdcviewer.PDCFile;

public class LicenseRecord {

    public String UserName;

    public String Password;

    public String RealUserName;

    public String RealUserCompany;

    public String RealUserEmail;

    public String Server;

    public long WriterId;

    public long UserId;

    public String PublisherCompany;

    public String PublisherInfo;

    public String LicenseUserIP;

    public int ServerVersion;

    public long Validity;

    public String ClientCode;

    public long RegisteredAt = 0;

    /**
     * Checks that the license information is filled in:
     * user name, password and server longer than 5 characters and a non-zero writer id.
     * */
    public boolean isLicenseInfoValid(){
        if(UserName!=null && UserName.length()>5){
            if(Password!=null && Password.length()>5){
                if(WriterId!=0){
                    if(Server!=null && Server.length()>5){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public LicenseRecord(){

    }
}
