/*
 * Maps a numeric type code to a JDBC driver class name and loads that class, then exposes the name
 * through getCadenaDriver; a missing driver is shown in an error dialog rather than thrown.
 */
package alrenex.core;

import javax.swing.JOptionPane;

public class Drivers {

    String cadenadr;

    public Drivers(int tipo) {
        try {
            switch (tipo) {
                case 1:
                    //MS Access    
                    cadenadr = "net.ucanaccess.jdbc.UcanaccessDriver";
                    break;
                case 2:
                    //MySQL  
                    cadenadr = "com.mysql.jdbc.Driver";
                    break;
                case 3:
                    //SQL SERVER 
                    cadenadr = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
                    break;
            }
            // Loading by name means the driver jar is needed only at run time.
            Class.forName(cadenadr);
        } catch(ClassNotFoundException e) {
            String mensajeExcepcion = "Error no se encuentra el Driver: \n" + e.getMessage()
                    + "\nLocalización: "+ e.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción !!", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Still returns the name when loading failed, since the catch only shows a dialog.
     */
    public String getCadenaDriver() {
        return cadenadr;
    }
}
