/*
 * Subclasses FileProvider without adding behaviour, so it can be declared as its own provider.
 */
package sylavo.appTools;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

}
