 /**
  * Calls main.deleteConcept on the editor held by the menus only while main.cleaningUp() is false;
  * any exception goes through main.rethrow.
  */
 class DeleteConceptRunnable implements Runnable {

    DeleteConceptRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try {
          if (!main.cleaningUp())
            main.deleteConcept(outer.editor);
        }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "if (!cleaningUp())\r\n        deleteConcept(SFEditor.this);"; }
    final EditorMenus outer;
  }
