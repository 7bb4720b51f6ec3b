package alrenex.core;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Every query method moves the one shared resultadoM cursor, so each call changes what later calls
 * see.
 */
public class Metas {

    //Propiedades y referencias
    DatabaseMetaData misMetas = null; //Esta clase DatabaseMetaData me brinda todos los metodos para leer los Metadatos de una base de datos
    Connection miConexion = null;
    String bd;
    String cat;
    ResultSet resultadoM;
    ResultSet resultado2;

    public Metas() {
        //Se pueden observar en los METADATOS TODOS los aspectos y/o objetos referentes a la base de datos
        // y realizar todas las operaciones que necesitemos ya que estarán disponibles sus metadatos
        try {
            miConexion = Conectar.getConexion();
            misMetas = miConexion.getMetaData();
            bd = misMetas.getDatabaseProductName();
            cat = misMetas.getCatalogTerm();
            // Null filters list every table in every catalog and schema.
            resultadoM = misMetas.getTables(null, null, null, null);

        } catch(SQLException ex) {
            // Any field not yet set stays null when this fails. The error is logged under the
            // UsarConexion logger.
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+ "\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public String getDataBase() {
        //Nombre del gestor de base de datos, obtenido de los metadatos
        return bd;
    }

    public String getCatalogo() {
        //Término que usa el gestor para referirse a un catálogo
        return cat;
    }

    public ResultSet getMetadatosDB() {
        //el siguiente metodo, nos permite de forma dinamica conocer en un resultado los nombres de las tablas
        return resultadoM;
    }

    /**
     * Reads every remaining row and keeps only the last value. Returns null when no rows remain.
     */
    public String getNombresTablas() {
        String cadena = null;
        try {
            while(resultadoM.next()) {
                cadena = resultadoM.getString(3);
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return cadena;
    }

    public ResultSet getContenidoTablas() {
        try {
            // Each row asks for its own table's columns, so the last table's are kept.
            while(resultadoM.next()) {
                if (resultado2 != null) resultado2.close();
                resultado2 = misMetas.getColumns(null, null, resultadoM.getString(3), null);
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultado2;
    }

    /**
     * The query depends only on nombre, so the loop only repeats it per remaining row. Null comes
     * back when resultadoM has no rows left.
     */
    public ResultSet getClavesPrimarias (String nombre) {
        ResultSet resultadoPK = null;
        
        try {
            while(resultadoM.next()) {
                
                if (resultadoPK != null) resultadoPK.close();
                resultadoPK = misMetas.getPrimaryKeys(null, null, nombre);
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultadoPK;
    }
    
    public ResultSet getClavesForaneas (String nombre) {
        ResultSet resultadoFK = null;
        
        try {
            while(resultadoM.next()) {
                
                // Imported keys are this table's foreign key columns and the primary keys they
                // point to.
                if (resultadoFK != null) resultadoFK.close();
                resultadoFK = misMetas.getImportedKeys(null, null, nombre);
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultadoFK;
    }
    
    /**
     * As with the key queries, this returns null once resultadoM is exhausted.
     */
    public ResultSet getTablaColumnas (String nombre){
        ResultSet resultadoCols = null;
        try {
            while(resultadoM.next()) {
                
                if (resultadoCols != null) resultadoCols.close();
                resultadoCols = misMetas.getColumns(null, null, nombre, null);
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultadoCols;
    }
    
    /**
     * Needs a scrollable resultadoM. A forward-only one throws, shows the dialog and returns 0.
     */
    public int cantidadFilas(){
        int ctos=0;
        try {
            // With no rows the cursor sits on no row, so getRow gives 0.
            resultadoM.last(); //vamos al ultimo
            ctos = resultadoM.getRow(); //le indicamos que me de el valor del puntero
            // Leaves the cursor on the first row, so a later next() loop starts at the second.
            resultadoM.first(); //vamos al primero
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ctos;
    }
}
