/*
 * A command-line lookup that reads attribute values from one directory entry and prints them on a
 * single line for a caller to parse. main takes a home directory and an "assoc_params=a,b,c"
 * string from its arguments. It reads SSLOnly from config/ias.properties under that home, connects
 * through SchemaManager and searches the virtual-services subtree for an entry whose cn starts
 * with OCAL. The requested attributes of the first match are printed in request order as
 * "assoc_result=v1:v2:v3". Any failure is printed instead as an "em_error=" line, and the
 * directory context is closed at the end.
 */
package oracle.sysman.ocs.cfg;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.ias.repository.SchemaManager;
import oracle.ias.repository.schema.SchemaException;

public class OcasAssocData
{

  private static String getInitialCalDnEntry()
  {
    return "cn=Calendar,cn=Products,cn=OracleContext";
  }

  private static String getBaseCalDnEntry()
  {
    return "cn=VirtualServices,cn=Calendar,cn=Services,cn=OracleContext";
  }

  /**
   * A missing first argument yields null rather than an exception, and main passes that null on
   * unchanged.
   */
  private static String getOracleHome(String[] args)
  {
    String oracleHome = null;
    try
    {
      oracleHome = args[0];
    }
    catch (ArrayIndexOutOfBoundsException aie)
    {
      oracleHome = null;
    }

    return oracleHome;
  }

  /**
   * A missing second argument yields null, which getAssocAttrList turns into "no attributes
   * requested".
   */
  private static String getAssocParamsStr(String[] args)
  {
    String params = null;
    try
    {
      params = args[1];
    }
    catch (ArrayIndexOutOfBoundsException aie)
    {
      params = null;
    }

    return params;
  }

  /**
   * Returns the value from Attribute.get() cast to String, which for a multi-valued attribute is
   * only one of its values. Returns null when either input is null or the entry lacks the
   * attribute.
   */
  private static String getAttributeValue(Attributes attributes,
      String attrName) throws NamingException
  {
    Attribute valueAttr = null;

    if (attributes != null && attrName != null
        && attributes.get(attrName) != null)
    {
      valueAttr = attributes.get(attrName);
      return (String) valueAttr.get();
    }
    return null;
  }

  /*
   * assocParamsStr input is of the following format: assoc_params=attrnames
   * where attrnames is a comma delimited list of attribute names
   */
  private static ArrayList getAssocAttrList(String assocParamsStr)
  {

    // A null or blank string returns null, and printCompAssocData reports that case as an error.
    if ((assocParamsStr == null) || (assocParamsStr.trim().length() == 0))
      return null;
    // parse the input to get the value
    StringTokenizer parser = new StringTokenizer(assocParamsStr, "=");
    // The first token is the key before '=' and is discarded. The second is the list, so
    // "assoc_params=host,port" leaves "host,port"; any text after a second '=' is dropped.
    assocParamsStr = parser.nextToken();
    assocParamsStr = parser.nextToken();

    ArrayList attrNamesList = new ArrayList();
    // StringTokenizer skips empty items, so "a,,b" gives [a, b].
    parser = new StringTokenizer(assocParamsStr, ",");
    while (parser != null && parser.hasMoreTokens())
    {
      attrNamesList.add(parser.nextToken());
    }
    return attrNamesList;
  }

  /**
   * This function gets the requested attribute values of the first
   * calendar entry found below the given entry
   * 
   * @param dircontext Reference to a valid directory context
   */
  private static HashMap getCompAssocData(InitialDirContext dircontext,
      String assocEntry, String assocParamsStr) throws NamingException,
      Exception
  {
    // parse the comma delimited attrNames
    ArrayList attrNamesList = getAssocAttrList(assocParamsStr);
    int subListSize = 0;
    if (attrNamesList != null)
      subListSize = attrNamesList.size();
    else
      attrNamesList = new ArrayList();

    // Each requested name is seeded with null so that the later loop visits exactly these names. A
    // name listed twice collapses into one key.
    HashMap assocData = new HashMap();
    for (int subIdx = 0; subIdx < subListSize; subIdx++)
    {
      assocData.put(attrNamesList.get(subIdx), null);
    }

    SearchControls sc = new SearchControls();
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

    NamingEnumeration nem = dircontext.search(assocEntry, "cn=OCAL*", sc);
    if (nem != null)
    {
      // Only the first search result is read; any other matching entries are ignored.
      SearchResult sr = (SearchResult) nem.next();
      Attributes calAttrs = sr.getAttributes();

      String sKey = "";
      Object currentValue = null;
      String newValue = null;
      // This walks the map's keys in HashMap order, not request order; printCompAssocData restores
      // the order.
      Iterator attrNamesListIter = assocData.keySet().iterator();
      while (attrNamesListIter.hasNext())
      {
        sKey = (String) attrNamesListIter.next();
        currentValue = assocData.get(sKey);
        newValue = getAttributeValue(calAttrs, sKey);

        // A missing or blank attribute is stored as "" so that the printed field is empty rather
        // than "null".
        if (newValue == null || newValue.trim().length() == 0)
          newValue = "";

        // Every key was seeded with null, so this test holds on each pass and the looked-up value
        // is always stored.
        if (currentValue == null
            || ((String) currentValue).trim().length() == 0)
          assocData.put(sKey, newValue);
      }
    }

    return assocData;
  }

  /**
   * This function prints the association data in the requested attribute order
   */
  private static void printCompAssocData(HashMap assocData,
      String assocParamsStr)
  {
    // The string is parsed again so that output follows request order, and a name listed twice
    // prints its value twice. For example, a="x" with b blank prints "assoc_result=x:".
    ArrayList attrNamesList = getAssocAttrList(assocParamsStr);

    if (assocData != null && attrNamesList != null)
    {
      processNullValues(assocData);

      int subListSize = attrNamesList.size();
      StringBuffer data = new StringBuffer();
      data.append("assoc_result=");
      for (int subIdx = 0; subIdx < subListSize; subIdx++)
      {
        data.append(assocData.get(attrNamesList.get(subIdx)));
        // The ':' separator goes only between values, never after the last one.
        if (subIdx < subListSize - 1)
          data.append(":");
      }
      System.out.println(data.toString());
    }
    else
    {
      System.out.println("em_error=Error retrieving assocaite data");
    }

    return;
  }

  /*
   * Iterates thru HashMap Replaces key's with a null value with "" This is the
   * data format EM expects.
   */
  private static void processNullValues(HashMap assocData)
  {
    if (assocData == null)
      return;
    Iterator iter = assocData.keySet().iterator();
    String mapKey = "";
    String mapValue = "";
    while (iter.hasNext())
    {
      mapKey = (String) iter.next();
      mapValue = (String) assocData.get(mapKey);
      if (mapValue == null || mapValue.trim().length() == 0)
        assocData.put(mapKey, "");
    }
  }

  /**
   * Builds <home>/config/ias.properties and returns true only when SSLOnly equals "true" in any
   * letter case. A missing file raises IOException, which main reports.
   */
  private static boolean sslOnly(String oracleHome) throws IOException
  {
    String sFileSeparator = System.getProperty("file.separator");
    String filePath = new StringBuffer().append(oracleHome).append(
        sFileSeparator).append("config").append(sFileSeparator).append(
        "ias.properties").toString();
    FileInputStream propFile = new FileInputStream(filePath);
    Properties iasProps = new Properties();
    iasProps.load(propFile);

    String sslOnly = iasProps.getProperty("SSLOnly");
    boolean bSslOnly = false;
    if (sslOnly != null && sslOnly.compareToIgnoreCase("true") == 0)
    {
      bSslOnly = true;
    }

    return bSslOnly;
  }

  public static void main(String args[])
  {
    InitialDirContext dircontext = null;
    String sOracleHome = "";

    try
    {
      // Get Oracle home and association parameters
      sOracleHome = getOracleHome(args);
      String assocParamsStr = getAssocParamsStr(args);

      SchemaManager schemaManager = new SchemaManager(sOracleHome);

      // This must run before connectAs because its result selects the connection mode passed
      // there.
      boolean sslonly = sslOnly(sOracleHome);
      dircontext = schemaManager.connectAs(getInitialCalDnEntry(), sslonly);

      String assocEntry = getBaseCalDnEntry();
      HashMap assocData = getCompAssocData(dircontext, assocEntry, assocParamsStr);
      printCompAssocData(assocData, assocParamsStr);
    } catch (SchemaException se)
    {
      se.printStackTrace();
      System.out
          .println("em_error=Schema exception occurred while getting the Calendar Application component associate data.  "
              + se.getMessage());
    } catch (NamingException ne)
    {
      ne.printStackTrace();
      System.out
          .println("em_error=Naming exception occurred while getting associate data for the Calendar "
              + "component associate data.  " + ne.getMessage());

    } catch (IOException ioe)
    {
      ioe.printStackTrace();

      System.out
          .println("em_error=Exception occured while opening ias.property.\n "
              + ioe.getMessage());

    } catch (Exception e)
    {
      e.printStackTrace();
      System.out
          .println("em_error=Exception occurred while getting the calendar component associate data.  "
              + e.getMessage());
    } finally
    {
      // Errors from close are ignored so that they cannot add output after the result or error
      // line already printed.
      try
      {
        if (dircontext != null)
          dircontext.close();
      } catch (NamingException e)
      {
      }
    }

    return;
  }

}
