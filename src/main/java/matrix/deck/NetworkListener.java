package matrix.deck;

/**
 * Receives what the server sends to a <code>Backend</code>, one method for each
 * message type. The Backend calls them on the AWT event thread.
 * @see matrix.deck.Backend
 */
public interface NetworkListener
{
 /** the server logged the user out or the connection ended */
 public void handleLOGOUT();

 /** an object entered the room */
 public void handleOBJADD(String _objectName, String _objectData);

 /** an object left the room */
 public void handleOBJDEL(String _objectName);

 /** the user is now in this room */
 public void handleROOM(String _name, String _description);

 /** a chat message from a user */
 public void handleMSG(String sender, String msg);

 /** the users in the room */
 public void handleWHOIS(String[] _whois);

 /** the server refused a request */
 public void handleERROR(String _code, String _description);
}
