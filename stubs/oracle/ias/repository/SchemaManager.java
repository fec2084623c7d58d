/*
 * Stand-in for Oracle Application Server's repository API, which no registry
 * serves. It connects to the Oracle home's directory (OID) over LDAP with the
 * JDK's JNDI, at the host and port that the home's config/ias.properties names.
 * It binds anonymously: the real one authenticates as the given entry with
 * credentials from the Oracle home's wallet, and this one has none.
 */
package oracle.ias.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import oracle.ias.repository.schema.SchemaException;

public class SchemaManager
{

  private String oracleHome;

  public SchemaManager(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  /*
   * Opens ldap://OIDhost:OIDport, or ldaps://OIDhost:OIDsslport when sslOnly
   */
  public InitialDirContext connectAs(String entryDn, boolean sslOnly)
      throws SchemaException, NamingException
  {
    File filePath = new File(new File(oracleHome, "config"), "ias.properties");
    Properties iasProps = new Properties();
    try (FileInputStream propFile = new FileInputStream(filePath))
    {
      iasProps.load(propFile);
    }
    catch (IOException e)
    {
      throw new SchemaException("Cannot read " + filePath + ": "
          + e.getMessage());
    }

    String host = getProperty(iasProps, "OIDhost", filePath);
    String port = getProperty(iasProps, sslOnly ? "OIDsslport" : "OIDport",
        filePath);
    Hashtable<String, String> env = new Hashtable<String, String>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, (sslOnly ? "ldaps://" : "ldap://") + host
        + ":" + port);
    return new InitialDirContext(env);
  }

  private static String getProperty(Properties iasProps, String key,
      File filePath) throws SchemaException
  {
    String value = iasProps.getProperty(key);
    if (value == null)
      throw new SchemaException("No " + key + " in " + filePath);
    return value;
  }

}
