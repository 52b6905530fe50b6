// Stand-in for PrettyDialog's PrettyDialogCallback (libs.mjn.prettydialog, not served): what a
// dialog button runs when clicked.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {

    void onClick();
}
