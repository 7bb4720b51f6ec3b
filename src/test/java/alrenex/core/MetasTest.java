/*
 * JUnit tests that rebuild two linked tables, clientes and pedidos with a foreign key to it,
 * through Conectar. They then check Drivers, each Metas query and the console report of
 * UsarConexion against those tables. Queries mostly get a fresh Metas because one instance moves a
 * single shared cursor. One test pins that sharing down: a second query on the same instance
 * answers null until cantidadFilas is called.
 */
package alrenex.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MetasTest {

    @BeforeClass
    public static void crearTablas() throws SQLException {
        // Runs once before all tests, so every expected table, column and key below comes from
        // this schema.
        try (Connection conexion = Conectar.getConexion(); Statement sentencia = conexion.createStatement()) {
            // pedidos is named first because its foreign key references clientes.
            sentencia.execute("DROP TABLE IF EXISTS pedidos, clientes");
            sentencia.execute("CREATE TABLE clientes (id INT PRIMARY KEY, nombre VARCHAR(40))");
            sentencia.execute("CREATE TABLE pedidos (id INT PRIMARY KEY, cliente INT, FOREIGN KEY (cliente) REFERENCES clientes(id))");
        }
    }

    /**
     * Collects one column from every row in row order, leaving the cursor past the last row.
     */
    static List<String> leer(ResultSet resultado, String columna) throws SQLException {
        List<String> valores = new ArrayList<>();
        while(resultado.next()) {
            valores.add(resultado.getString(columna));
        }
        return valores;
    }

    @Test
    public void cargaLosTresDrivers() {
        //Un driver que falta mostraria el dialogo, y sin pantalla eso lanza HeadlessException
        assertEquals("net.ucanaccess.jdbc.UcanaccessDriver", new Drivers(1).getCadenaDriver());
        assertEquals("com.mysql.jdbc.Driver", new Drivers(2).getCadenaDriver());
        assertEquals("com.microsoft.sqlserver.jdbc.SQLServerDriver", new Drivers(3).getCadenaDriver());
    }

    @Test
    public void diceElGestorYSuCatalogo() {
        Metas metas = new Metas();
        assertEquals("MySQL", metas.getDataBase());
        assertEquals("database", metas.getCatalogo());
    }

    @Test
    public void listaYCuentaLasTablas() throws SQLException {
        Metas metas = new Metas();
        // JDBC sorts getTables rows by name within type and schema, so clientes comes before
        // pedidos.
        assertEquals(Arrays.asList("clientes", "pedidos"), leer(metas.getMetadatosDB(), "TABLE_NAME"));
        // Counted after leer has drained the same Metas, so the count must not depend on where the
        // cursor stands.
        assertEquals(2, metas.cantidadFilas());
    }

    @Test
    public void ultimaTablaYSusColumnas() throws SQLException {
        assertEquals("pedidos", new Metas().getNombresTablas());
        // getContenidoTablas gives the columns of the last table, pedidos, in declaration order.
        assertEquals(Arrays.asList("id", "cliente"), leer(new Metas().getContenidoTablas(), "COLUMN_NAME"));
        Metas rebobinado = new Metas();
        // Calling cantidadFilas first must leave getContenidoTablas with the same answer.
        rebobinado.cantidadFilas();
        assertEquals(Arrays.asList("id", "cliente"), leer(rebobinado.getContenidoTablas(), "COLUMN_NAME"));
    }

    @Test
    public void columnasDeUnaTabla() throws SQLException {
        // getColumns rows follow column position, hence id before nombre.
        assertEquals(Arrays.asList("id", "nombre"), leer(new Metas().getTablaColumnas("clientes"), "COLUMN_NAME"));
    }

    @Test
    public void clavePrimaria() throws SQLException {
        assertEquals(Arrays.asList("id"), leer(new Metas().getClavesPrimarias("pedidos"), "COLUMN_NAME"));
    }

    @Test
    public void claveForanea() throws SQLException {
        ResultSet foraneas = new Metas().getClavesForaneas("pedidos");
        assertTrue(foraneas.next());
        assertEquals("cliente", foraneas.getString("FKCOLUMN_NAME"));
        assertEquals("clientes", foraneas.getString("PKTABLE_NAME"));
        assertEquals("id", foraneas.getString("PKCOLUMN_NAME"));
        // pedidos has exactly one foreign-key column, so a second row would mean a stray key.
        assertFalse(foraneas.next());
    }

    @Test
    public void elCursorCompartidoSeAgotaYCantidadFilasLoRebobina() {
        Metas metas = new Metas();
        assertNotNull(metas.getClavesPrimarias("clientes"));
        // The instance that just served the primary-key query answers null here, and cantidadFilas
        // makes it usable again.
        assertNull(metas.getClavesForaneas("pedidos"));
        metas.cantidadFilas();
        assertNotNull(metas.getTablaColumnas("clientes"));
    }

    @Test
    public void elInicioImprimeLosMetadatos() {
        PrintStream salida = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        // Output is captured so the report can be searched, and the finally restores System.out
        // even when main throws.
        System.setOut(new PrintStream(impreso));
        try {
            UsarConexion.main(new String[] {"pedidos"});
        } finally {
            System.setOut(salida);
        }
        // This matches the last-table line "Última tabla: pedidos". The per-argument heading
        // prints "Tabla pedidos:" instead.
        assertTrue(impreso.toString().contains("tabla: pedidos"));
        // This comes from the foreign-key line printed for the argument pedidos.
        assertTrue(impreso.toString().contains("cliente -> clientes.id"));
    }
}
