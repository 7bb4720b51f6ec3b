package alrenex.core;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Conectar {

    public static Connection getConexion() throws SQLException {
        //Los datos de la conexion se leen de conexion.properties: tipo (el de Drivers), url, usuario y clave
        Properties datos = new Properties();
        try (InputStream entrada = Conectar.class.getResourceAsStream("/conexion.properties")) {
            datos.load(entrada);
        } catch(IOException ex) {
            throw new SQLException("No se puede leer conexion.properties", ex);
        }
        new Drivers(Integer.parseInt(datos.getProperty("tipo")));
        return DriverManager.getConnection(datos.getProperty("url"), datos.getProperty("usuario"), datos.getProperty("clave"));
    }
}
