/*
 * Prints a console report of the connected database's metadata. It shows the product and catalog,
 * the tables from getMetadatosDB with their count, and the last table with its columns. For each
 * table named in the arguments, it also shows the columns, primary key and foreign keys. Any
 * SQLException goes to an error dialog and the log.
 */
package alrenex.core;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class UsarConexion {

    public static void main(String[] args) {
        //Cada consulta de Metas mueve su unico cursor resultadoM, por eso se toma un Metas nuevo para cada una
        Metas metas = new Metas();
        if (metas.getDataBase() == null) {
            return; //no hubo conexion: Metas ya mostro el error
        }
        try {
            System.out.println("Base de datos: " + metas.getDataBase() + " (catálogo: " + metas.getCatalogo() + ")");
            // This loop leaves the cursor at its end, and cantidadFilas is still expected to count
            // every table, as MetasTest checks after the same drain.
            ResultSet tablas = metas.getMetadatosDB();
            while(tablas.next()) {
                System.out.println("Tabla: " + tablas.getString("TABLE_NAME"));
            }
            System.out.println("Cantidad de tablas: " + metas.cantidadFilas());
            // With the test tables this prints "Última tabla: pedidos", the text MetasTest
            // searches for.
            System.out.println("Última tabla: " + new Metas().getNombresTablas());
            imprimir("Sus columnas: ", new Metas().getContenidoTablas(), "COLUMN_NAME");
            for (String nombre : args) {
                System.out.println("Tabla " + nombre + ":");
                imprimir("  Columnas: ", new Metas().getTablaColumnas(nombre), "COLUMN_NAME");
                imprimir("  Clave primaria: ", new Metas().getClavesPrimarias(nombre), "COLUMN_NAME");
                // Three column names select the arrow form, giving lines such as "cliente ->
                // clientes.id" for pedidos.
                imprimir("  Clave foránea: ", new Metas().getClavesForaneas(nombre), "FKCOLUMN_NAME", "PKTABLE_NAME", "PKCOLUMN_NAME");
            }
        } catch(SQLException ex) {
            String mensajeExcepcion = "Error al leer los Metadatos de la Base: \n"
                   + ex.getMessage()+"\nLocalización: "+ ex.getLocalizedMessage();
            javax.swing.JOptionPane.showMessageDialog(null, mensajeExcepcion, "Excepción!", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(UsarConexion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Imprime una linea por fila: la primera columna, y las otras como -> tabla.columna
    static void imprimir(String titulo, ResultSet resultado, String... columnas) throws SQLException {
        // A null result set prints nothing, which covers a Metas query that answered null instead
        // of throwing.
        while(resultado != null && resultado.next()) {
            String linea = resultado.getString(columnas[0]);
            // A second column name needs a third as well, because the arrow form reads columnas[1]
            // and columnas[2] together.
            if (columnas.length > 1) {
                linea += " -> " + resultado.getString(columnas[1]) + "." + resultado.getString(columnas[2]);
            }
            System.out.println(titulo + linea);
        }
    }
}
