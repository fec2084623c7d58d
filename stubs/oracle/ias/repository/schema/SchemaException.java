/*
 * Stand-in for Oracle Application Server's repository API, which no registry
 * serves.
 */
package oracle.ias.repository.schema;

public class SchemaException extends Exception
{

  public SchemaException(String message)
  {
    super(message);
  }

}
