/*
 * An empty supertype extended by several models; it adds no state or behavior.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

public class BaseModel {
}
