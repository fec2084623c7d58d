/*
 * The directory starts once for the whole class, so its port is known before any test writes
 * config/ias.properties into a fresh temporary home. Each test calls main with that home path and
 * an assoc_params argument, then compares the single captured output line with the expected text.
 */
package oracle.sysman.ocs.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

/*
 * Runs OcasAssocData as EM does, against an in-memory directory loaded from
 * stubs/oid.ldif.
 */
public class OcasAssocDataTest
{

  private static InMemoryDirectoryServer server;

  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  @BeforeClass
  public static void startDirectory() throws Exception
  {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(
        "cn=OracleContext");
    // Passing null turns off schema checking, so the entries in the LDIF load without a schema
    // that defines their attributes.
    config.setSchema(null);
    server = new InMemoryDirectoryServer(config);
    // The true flag clears any existing entries before the import.
    server.importFromLDIF(true, "stubs/oid.ldif");
    server.startListening();
  }

  @AfterClass
  public static void stopDirectory()
  {
    server.shutDown(true);
  }

  private String writeHome() throws Exception
  {
    return writeHome("SSLOnly=false\n");
  }

  /**
   * The SSLOnly line is appended as given, so passing an empty string leaves the key out of the
   * file entirely.
   */
  private String writeHome(String sslOnlyLine) throws Exception
  {
    // newFolder fails if the folder already exists, so writeHome can run at most once per test.
    File config = home.newFolder("config");
    Files.writeString(new File(config, "ias.properties").toPath(),
        "OIDhost=localhost\nOIDport=" + server.getListenPort() + "\n"
            + sslOnlyLine);
    return home.getRoot().getPath();
  }

  private static String run(String... args)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      OcasAssocData.main(args);
    }
    finally
    {
      // Restoring System.out in finally keeps later output from going into this buffer if main
      // throws.
      System.setOut(out);
    }
    // Trimming drops the trailing line separator, so the tests can compare whole strings exactly.
    return printed.toString().trim();
  }

  @Test
  public void printsCalendarNodeAttributesInOrderAsked() throws Exception
  {
    // The expected string has an empty middle field for orclCalendarAdmin, and the values appear
    // in the order they were requested.
    assertEquals("assoc_result=10000::calhost.example.com", run(writeHome(),
        "assoc_params=orclCalendarNodeId,orclCalendarAdmin,orclCalendarHost"));
  }

  @Test
  public void connectsWithoutSslWhenSslOnlyIsNotSet() throws Exception
  {
    assertEquals("assoc_result=calhost.example.com", run(writeHome(""),
        "assoc_params=orclCalendarHost"));
  }

  @Test
  public void reportsMissingAssocParams() throws Exception
  {
    assertEquals("em_error=Error retrieving assocaite data", run(writeHome()));
  }

  @Test
  public void reportsMissingIasProperties()
  {
    // No ias.properties is written here, and only the prefix of the error line is checked.
    assertTrue(run(home.getRoot().getPath(), "assoc_params=cn").startsWith(
        "em_error=Exception occured while opening ias.property."));
  }

}
