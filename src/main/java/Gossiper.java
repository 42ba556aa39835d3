/*
 * Broadcasts any object to every registered Observer. tell marks the Observable as changed first,
 * because notifyObservers sends nothing otherwise.
 */
import java.util.Observable;

public class Gossiper extends Observable {
  public void tell(Object o) {
    setChanged();
    notifyObservers(o);
  }
}
