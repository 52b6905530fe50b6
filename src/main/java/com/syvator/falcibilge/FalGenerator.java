/*
 * Builds a personalised text from paragraphs stored in Firestore and records which paragraphs each
 * user has already received. The constructor starts an asynchronous read of the user document into
 * uMap and reports the customer details through a listener. generateFal then reads the "counts"
 * document, picks one unused paragraph ID per section into selectedRandomIDMap, fetches the five
 * paragraphs in a chain and passes the assembled text to the generated listener. setFinalResult
 * appends the chosen IDs to the user's history fields and, outside test mode, writes the result
 * text to the user's Fals entry and the IncomingFals document. Callers must wait for the user read
 * before generateFal, and for generation before setFinalResult.
 */
package com.syvator.falcibilge;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FalGenerator {

    private Context ctx;
    private String falInfo, uNameSurname;
    private String customerDesc, finalGeneratedFal;
    /**
     * Keys are selectedStarter, selectedEnder, selectedSymbol, selectedMartial and selectedJob;
     * each value is a decimal ID string or Cs.TERMINATOR when the user has already had every ID of
     * that section. It is rebuilt on each generation.
     */
    private HashMap<String, String> selectedRandomIDMap;
    private String timeStamp;
    /**
     * The "counts" document from the latest generateFal; generateRandomFalIDs reads the section
     * sizes from it.
     */
    private DocumentSnapshot snap;
    private String falciID, falciName;
    /**
     * String copy of the user document plus timeStamp, the age, and arrMartial/arrJob, which are
     * the history fields chosen by the user's current relationship and job status.
     */
    private HashMap<String, String> uMap;
    private DocumentReference docRefUser;
    private CollectionReference colRefFals;
    private CustomerDetailsListener customerDetailsListener = null;
    private FalGeneratedListener falGeneratedListener = null;
    private FalSentListener falSentListener = null;

    /**
     * The user read starts here, and customerDetailsListener is only checked when it completes. A
     * listener set right after construction but before completion is still called; one set later
     * is not.
     */
    public FalGenerator(Context context, DocumentReference userDocRef, String timeStamp, String falciID, String falciName, boolean isIncomingFal) {
        docRefUser = userDocRef;
        ctx = context;
        this.timeStamp = timeStamp;
        this.falciID = falciID;
        this.falciName = falciName;
        // timeStamp is assigned before this call because the completion callback copies the field
        // into uMap.
        createUserMapFromDocRef();
        colRefFals = FirebaseFirestore.getInstance().collection("GeneratedFals");
    }

    public void generateFal(){
        // The counts document is re-read on every call. ID selection and text assembly run only in
        // its success callback, so a failed read produces no callback at all.
        colRefFals.document("counts")
                .get().addOnSuccessListener(snapshot -> {
                            snap = snapshot;
            // selectedRandomIDMap must be filled first, because generateFinalFalText builds every
            // document path from it.
            generateRandomFalIDs();
            generateFinalFalText();
        });
    }

    private void createUserMapFromDocRef() {
        docRefUser
                .get().addOnCompleteListener((Task<DocumentSnapshot> task) -> {
            // On failure only a toast is shown, and uMap, customerDesc and falInfo stay unset.
            if (task.isSuccessful()) {
                uMap = new HashMap<>();
                DocumentSnapshot docUser = task.getResult();
                uNameSurname = docUser.getString("name") + " " + docUser.getString("surname");
                uMap.put("name", docUser.getString("name"));
                uMap.put("email", docUser.getString("email"));
                uMap.put("surname", docUser.getString("surname"));
                uMap.put("martialStatus", docUser.getString("martialStatus"));
                uMap.put("displayedMartial", docUser.getString("displayedMartial"));
                uMap.put("displayedJob", docUser.getString("displayedJob"));
                uMap.put("displayedGender", docUser.getString("displayedGender"));
                uMap.put("job", docUser.getString("job"));
                uMap.put("gender", docUser.getString("gender"));
                uMap.put("timeStamp", timeStamp);
                uMap.put("arrStarter", docUser.getString("arrStarter"));
                uMap.put("arrEnder", docUser.getString("arrEnder"));
                uMap.put("arrSymbol", docUser.getString("arrSymbol"));
                // Only the history field matching the relationship status is loaded as arrMartial;
                // a status other than the three handled values leaves arrMartial absent from the
                // map.
                if (uMap.get("martialStatus").equals("inRelationship")) {
                    uMap.put("arrMartial", docUser.getString("arrInRelation"));
                } else if (uMap.get("martialStatus").equals("noRelationship")) {
                    uMap.put("arrMartial", docUser.getString("arrNoRelation"));
                } else if (uMap.get("martialStatus").equals("seperated")) {
                    uMap.put("arrMartial", docUser.getString("arrSeperated"));
                }
                // Same selection for the job history: arrJob comes from arrInJob, arrNoJob or
                // arrStudent, depending on the job value.
                if (uMap.get("job").equals("inJob")) {
                    uMap.put("arrJob", docUser.getString("arrInJob"));
                } else if (uMap.get("job").equals("noJob")) {
                    uMap.put("arrJob", docUser.getString("arrNoJob"));
                } else if (uMap.get("job").equals("student")) {
                    uMap.put("arrJob", docUser.getString("arrStudent"));
                }
                String userAgeRemovedPrecision = Cs.removeDoublePrecision(task.getResult().getDouble("age"));
                uMap.put("age", userAgeRemovedPrecision);
                // Two lines: age and displayed relationship, then displayed job and gender. For
                // example, age 30, "Married", "Engineer", "Male" gives "30/Married" and
                // "Engineer/Male".
                customerDesc = uMap.get("age") + "/" + uMap.get("displayedMartial") + "\n" + uMap.get("displayedJob") + "/" + uMap.get("displayedGender");
                // Gives "name surname(falciID)", with no space before the parenthesis.
                falInfo = uMap.get("name") + " " + uMap.get("surname") + "(" + falciID + ")";
                if (customerDetailsListener != null){
                    customerDetailsListener.onCustomerDetailsReady(falInfo, customerDesc);
                }
            } else {
                Cs.makeToast(ctx, ctx.getResources().getString(R.string.error_getting_incfal_user_document));
            }
        });
    }

    // Picks one paragraph ID per section, skipping IDs already stored in the user's ";"-separated arrays.
    private void generateRandomFalIDs() {
        // These stay 0 if the job or relationship value matches none of the branches below.
        double relationshipStatusCount = 0;
        double jobStatusCount = 0;

        // Each count is the number of paragraphs in a section, whose documents are IDs numbered 1
        // to count. The value is read as a Double and unboxed.
        double starterCount = snap.getDouble("starterCount");
        double enderCount = snap.getDouble("enderCount");
        double symbolCount = snap.getDouble("symbolCount");
        String gender = uMap.get("gender");
        String jobStatus = uMap.get("job");
        String relationshipStatus = uMap.get("martialStatus");
        // Any gender value other than "male" uses the f-prefixed counts.
        if (gender.equals("male")) {
            if (jobStatus.equals("inJob")) {
                jobStatusCount = snap.getDouble("mInJobCount");
            } else if (jobStatus.equals("noJob")) {
                jobStatusCount = snap.getDouble("mNoJobCount");
            } else if (jobStatus.equals("student")) {
                jobStatusCount = snap.getDouble("mStudentCount");
            }
            if (relationshipStatus.equals("inRelationship")) {
                relationshipStatusCount = snap.getDouble("mInRelationCount");
            } else if (relationshipStatus.equals("noRelationship")) {
                relationshipStatusCount = snap.getDouble("mNoRelationCount");
            } else if (relationshipStatus.equals("seperated")) {
                relationshipStatusCount = snap.getDouble("mSeperatedCount");
            }
        } else {
            if (jobStatus.equals("inJob")) {
                jobStatusCount = snap.getDouble("fInJobCount");
            } else if (jobStatus.equals("noJob")) {
                jobStatusCount = snap.getDouble("fNoJobCount");
            } else if (jobStatus.equals("student")) {
                jobStatusCount = snap.getDouble("fStudentCount");
            }
            if (relationshipStatus.equals("inRelationship")) {
                relationshipStatusCount = snap.getDouble("fInRelationCount");
            } else if (relationshipStatus.equals("noRelationship")) {
                relationshipStatusCount = snap.getDouble("fNoRelationCount");
            } else if (relationshipStatus.equals("seperated")) {
                relationshipStatusCount = snap.getDouble("fSeperatedCount");
            }
        }
        Log.d("selectedmap", "Ender Count: " + enderCount + " StarterCount:" + starterCount + " Symbol Count: " + symbolCount + " JobCount: " + jobStatusCount + " MartialCount: " + relationshipStatusCount);
        ArrayList<Integer> intListRandom = new ArrayList<Integer>();
        selectedRandomIDMap = new HashMap<>();
        // With no history, any ID from 1 to count may be chosen: nextInt(n) returns 0..n-1, and
        // the +1 shifts it. For example, a count of 5 yields 1 to 5.
        if (uMap.get("arrStarter").isEmpty()) {
            int randomStarterNumber = new Random().nextInt((int) starterCount) + 1;
            selectedRandomIDMap.put("selectedStarter", Integer.toString(randomStarterNumber));
        } else {
            // History strings are ";"-joined and may hold empty pieces. For example, "2;;3" splits
            // into "2", "", "3". With starterCount 4, the candidates are then 1 and 4, and one is
            // drawn uniformly.
            ArrayList<String> userStarterArray = new ArrayList<>(Arrays.asList(uMap.get("arrStarter").split(";")));
            for (int i = 1; i <= starterCount; i++) {
                if (!userStarterArray.contains(Integer.toString(i))) {
                    intListRandom.add(i);
                }
            }
            // When every ID is in the history, TERMINATOR is stored instead of a number, and
            // generateFinalFalText uses it as the document ID for that section.
            if (intListRandom.isEmpty()) {
                selectedRandomIDMap.put("selectedStarter", Cs.TERMINATOR);
            } else {
                selectedRandomIDMap.put("selectedStarter", Integer.toString(intListRandom.get(new Random().nextInt(intListRandom.size()))));
            }
        }
        // The same candidate list is reused for every section, so it must be cleared before each
        // one.
        intListRandom.clear();
        if (uMap.get("arrEnder").isEmpty()) {
            int randomEnderNumber = new Random().nextInt((int) enderCount) + 1;
            selectedRandomIDMap.put("selectedEnder", Integer.toString(randomEnderNumber));
        } else {
            ArrayList<String> userEnderArray = new ArrayList<>(Arrays.asList(uMap.get("arrEnder").split(";")));
            for (int i = 1; i <= enderCount; i++) {
                if (!userEnderArray.contains(Integer.toString(i))) {
                    intListRandom.add(i);
                }
            }
            Log.d("selectedMap", "intListEnder: " + Arrays.toString(intListRandom.toArray()));
            if (intListRandom.isEmpty()) {
                selectedRandomIDMap.put("selectedEnder", Cs.TERMINATOR);
            } else {
                selectedRandomIDMap.put("selectedEnder", Integer.toString(intListRandom.get(new Random().nextInt(intListRandom.size()))));
            }
        }
        intListRandom.clear();
        if (uMap.get("arrSymbol").isEmpty()) {
            int randomSymbolNumber = new Random().nextInt((int) symbolCount) + 1;
            selectedRandomIDMap.put("selectedSymbol", Integer.toString(randomSymbolNumber));
        } else {
            ArrayList<String> userSymbolArray = new ArrayList<>(Arrays.asList(uMap.get("arrSymbol").split(";")));
            for (int i = 1; i <= symbolCount; i++) {
                if (!userSymbolArray.contains(Integer.toString(i))) {
                    intListRandom.add(i);
                }
            }
            if (intListRandom.isEmpty()) {
                selectedRandomIDMap.put("selectedSymbol", Cs.TERMINATOR);
            } else {
                selectedRandomIDMap.put("selectedSymbol", Integer.toString(intListRandom.get(new Random().nextInt(intListRandom.size()))));
            }
        }
        intListRandom.clear();
        // Relationship and job sections use the counts chosen above for the user's gender and
        // status, and the status-specific history loaded as arrMartial and arrJob.
        if (uMap.get("arrMartial").isEmpty()) {
            int randomMartialNumber = new Random().nextInt((int) relationshipStatusCount) + 1;
            selectedRandomIDMap.put("selectedMartial", Integer.toString(randomMartialNumber));
        } else {
            ArrayList<String> userMartialArray = new ArrayList<>(Arrays.asList(uMap.get("arrMartial").split(";")));
            for (int i = 1; i <= relationshipStatusCount; i++) {
                if (!userMartialArray.contains(Integer.toString(i))) {
                    intListRandom.add(i);
                }
            }
            if (intListRandom.isEmpty()) {
                selectedRandomIDMap.put("selectedMartial", Cs.TERMINATOR);
            } else {
                selectedRandomIDMap.put("selectedMartial", Integer.toString(intListRandom.get(new Random().nextInt(intListRandom.size()))));
            }
        }
        intListRandom.clear();
        if (uMap.get("arrJob").isEmpty()) {
            int randomJobNumber = new Random().nextInt((int) jobStatusCount) + 1;
            selectedRandomIDMap.put("selectedJob", Integer.toString(randomJobNumber));
        } else {
            ArrayList<String> userJobArray = new ArrayList<>(Arrays.asList(uMap.get("arrJob").split(";")));
            for (int i = 1; i <= jobStatusCount; i++) {
                if (!userJobArray.contains(Integer.toString(i))) {
                    intListRandom.add(i);
                }
            }
            if (intListRandom.isEmpty()) {
                selectedRandomIDMap.put("selectedJob", Cs.TERMINATOR);
            } else {
                selectedRandomIDMap.put("selectedJob", Integer.toString(intListRandom.get(new Random().nextInt(intListRandom.size()))));
            }
        }
    }

    private void generateFinalFalText() {
        docRefUser.get()
                .addOnSuccessListener(snapshot -> {
                    // Starter, symbol and ender paragraphs are shared by all users. Job and
                    // relationship paragraphs sit under the gender document, then the status. For
                    // example, female, student and ID 3 give
                    // GeneratedFals/female/Jobs/student/FalParagraphs/3.
                    DocumentReference docRefStarter = colRefFals.document("starter").collection("FalParagraphs").document(selectedRandomIDMap.get("selectedStarter"));
                    DocumentReference docRefJob = colRefFals.document(uMap.get("gender")).collection("Jobs").document(uMap.get("job")).collection("FalParagraphs").document(selectedRandomIDMap.get("selectedJob"));
                    DocumentReference docRefSymbol = colRefFals.document("symbol").collection("FalParagraphs").document(selectedRandomIDMap.get("selectedSymbol"));
                    DocumentReference docRefMartial = colRefFals.document(uMap.get("gender")).collection("Relationships").document(uMap.get("martialStatus")).collection("FalParagraphs").document(selectedRandomIDMap.get("selectedMartial"));
                    DocumentReference docRefEnder = colRefFals.document("ender").collection("FalParagraphs").document(selectedRandomIDMap.get("selectedEnder"));
                    // The five reads run strictly one after another. A failure at any step ends
                    // the chain, so the generated listener is not called.
                    docRefStarter.get().addOnSuccessListener(snapshot1 -> {
                        String startParagraph = snapshot1.getString("paragraph");
                        docRefJob.get()
                                .addOnSuccessListener(snapshot2 -> {
                                    String jobParagraph = snapshot2.getString("paragraph");
                                    docRefMartial.get()
                                            .addOnSuccessListener(snapshot3 -> {
                                                String martialParagraph = snapshot3.getString("paragraph");
                                                docRefSymbol.get()
                                                        .addOnSuccessListener(snapshot4 -> {
                                                            String symbolParagraph = snapshot4.getString("paragraph");
                                                            docRefEnder.get()
                                                                    .addOnSuccessListener(snapshot5 -> {
                                                                        String enderParagraph = snapshot5.getString("paragraph");
                                                                        // The text order is starter, job, symbol,
                                                                        // relationship, ender, which differs from the fetch
                                                                        // order. A paragraph field that is absent
                                                                        // concatenates as the text "null".
                                                                        finalGeneratedFal = startParagraph + "\n" + jobParagraph + "\n" + symbolParagraph + "\n" + martialParagraph + "\n" + enderParagraph;
                                                                        // Only when some section ran out is every "null"
                                                                        // substring replaced with TERMINATOR; setFinalResult
                                                                        // later strips that marker. The replacement also
                                                                        // hits "null" inside paragraph text.
                                                                        if (selectedRandomIDMap.containsValue(Cs.TERMINATOR)) {
                                                                            finalGeneratedFal = finalGeneratedFal.replace("null",Cs.TERMINATOR);
                                                                        }
                                                                        // Placeholders: $n becomes the user's first name and
                                                                        // $f becomes falciName. For example, "Dear $n" with
                                                                        // name X gives "Dear X".
                                                                        finalGeneratedFal = finalGeneratedFal.replace("$n", uMap.get("name"));
                                                                        finalGeneratedFal = finalGeneratedFal.replace("$f", falciName);
                                                                        Log.d("generatedFal", "inGenerator: " + finalGeneratedFal);
                                                                        // This listener is called without a null check, so
                                                                        // setFalGeneratedListener must run before generation
                                                                        // finishes.
                                                                        falGeneratedListener.onFalGenerated(finalGeneratedFal);
                                                                    });
                                                        });
                                            });
                                });
                    });
                });
    }

    /**
     * setMapsToArray controls whether the chosen IDs are added to the user's history. isTest skips
     * writing any result. finalFalText is the text to store; if it is null or empty, the generated
     * text is stored instead.
     */
    public void setFinalResult(boolean setMapsToArray, boolean isTest, String finalFalText) {
        Map<String, Object> mapUserUpdate = new HashMap<>();
        if (setMapsToArray) {
            // An empty history becomes "ID;", and otherwise ";ID" is appended. Tracing starter ID
            // 2, then 3: "" becomes "2;", then "2;;3". Split on ";", the second value still yields
            // "2" and "3".
            mapUserUpdate.put("arrStarter", uMap.get("arrStarter").isEmpty() ? selectedRandomIDMap.get("selectedStarter") + ";" : uMap.get("arrStarter") == null ? uMap.get("arrStarter") : uMap.get("arrStarter") + ";" + selectedRandomIDMap.get("selectedStarter"));
            mapUserUpdate.put("arrEnder", uMap.get("arrEnder").isEmpty() ? selectedRandomIDMap.get("selectedEnder") + ";" : uMap.get("arrEnder") == null ? uMap.get("arrEnder") : uMap.get("arrEnder") + ";" + selectedRandomIDMap.get("selectedEnder"));
            mapUserUpdate.put("arrSymbol", uMap.get("arrSymbol").isEmpty() ? selectedRandomIDMap.get("selectedSymbol") + ";" : uMap.get("arrSymbol") == null ? uMap.get("arrSymbol") : uMap.get("arrSymbol") + ";" + selectedRandomIDMap.get("selectedSymbol"));
            String selectedMartial;
            if (uMap.get("arrMartial").isEmpty()) {
                selectedMartial = selectedRandomIDMap.get("selectedMartial") + ";";
            } else if (uMap.get("arrMartial") == null) {
                selectedMartial = uMap.get("arrMartial");
            } else {
                selectedMartial = uMap.get("arrMartial") + ";" + selectedRandomIDMap.get("selectedMartial");
            }
            // The relationship history is written back to the field it was loaded from, chosen by
            // the current status. For an unknown status no relationship history is written.
            if (uMap.get("martialStatus").equals("inRelationship")) {
                mapUserUpdate.put("arrInRelation", selectedMartial);
            } else if (uMap.get("martialStatus").equals("noRelationship")) {
                mapUserUpdate.put("arrNoRelation", selectedMartial);
            } else if (uMap.get("martialStatus").equals("seperated")) {
                mapUserUpdate.put("arrSeperated", selectedMartial);
            }
            String selectedJob;
            if (uMap.get("arrJob").isEmpty()) {
                selectedJob = selectedRandomIDMap.get("selectedJob") + ";";
            } else if (uMap.get("arrJob") == null) {
                selectedJob = uMap.get("arrJob");
            } else {
                selectedJob = uMap.get("arrJob") + ";" + selectedRandomIDMap.get("selectedJob");
            }
            // Same write-back for the job history, into arrInJob, arrNoJob or arrStudent.
            if (uMap.get("job").equals("inJob")) {
                mapUserUpdate.put("arrInJob", selectedJob);
            } else if (uMap.get("job").equals("noJob")) {
                mapUserUpdate.put("arrNoJob", selectedJob);
            } else if (uMap.get("job").equals("student")) {
                mapUserUpdate.put("arrStudent", selectedJob);
            }
        }
        Map<String, Object> mapFalResult = new HashMap<>();
        // In test mode mapFalResult stays empty and only the user history update is sent.
        if (!isTest) {
            if (finalFalText != null) {
                // TERMINATOR markers and any "null" text are removed from the supplied text. The
                // finalGeneratedFal fallback below is stored without this stripping.
                finalFalText = finalFalText.replace(Cs.TERMINATOR, "");
                finalFalText = finalFalText.replace("null", "");
            }
            if (finalFalText != null && !finalFalText.isEmpty()) {
                mapFalResult.put("falResultText", finalFalText);
            } else {
                mapFalResult.put("falResultText", finalGeneratedFal);
            }
            mapFalResult.put("status", "completed");
        }
        // Keyed by the constructor's timeStamp, the same value that was copied into uMap and used
        // below for the user's Fals entry.
        DocumentReference docRefIncomingFal = FirebaseFirestore.getInstance().collection("IncomingFals").document(timeStamp);
        if (isTest) {
            docRefUser
                    .update(mapUserUpdate)
                    .addOnSuccessListener(aVoid -> {
                        if (falSentListener != null) {
                            falSentListener.onFalSent();
                        }
                    });
        } else {
            // The history update, the user's Fals entry and the IncomingFals document are updated
            // in that order, each after the previous one succeeds. onFalSent fires only if all
            // three succeed.
            docRefUser
                    .update(mapUserUpdate)
                    .addOnSuccessListener(aVoid -> {
                        docRefUser.collection("Fals").document(uMap.get("timeStamp")).update(mapFalResult)
                                .addOnSuccessListener(aVoid2 -> {
                                    docRefIncomingFal.update(mapFalResult)
                                            .addOnSuccessListener(aVoid3 -> {
                                                if (falSentListener != null) {
                                                    falSentListener.onFalSent();
                                                }
                                            });
                                });
                    });
        }
    }

    /**
     * Each setter replaces any earlier listener. Customer details and sent notifications are
     * skipped while unset, but the generated listener is required.
     */
    public void setCustomerDetailsListener(CustomerDetailsListener listener){
        customerDetailsListener = listener;
    }
    public void setFalGeneratedListener(FalGeneratedListener listener) {
        falGeneratedListener = listener;
    }
    public void setFalSentListener(FalSentListener listener){
        falSentListener = listener;
    }

    /**
     * The getters return values filled by asynchronous callbacks and stay null until those
     * callbacks run.
     */
    public String getuNameSurname() {
        return uNameSurname;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public String getFinalGeneratedFal() {
        return finalGeneratedFal;
    }

    public String getFalInfo() {
        return falInfo;
    }

    /**
     * Called after the history update in test mode, or after all three writes otherwise.
     */
    public interface FalSentListener {
        void onFalSent ();
    }
    /**
     * Receives the assembled text after name and falci substitution, possibly containing
     * TERMINATOR markers.
     */
    public interface FalGeneratedListener{
        void onFalGenerated (String generatedFalText);
    }

    /**
     * Receives falInfo and customerDesc once the user document has loaded.
     */
    public interface CustomerDetailsListener{
        void onCustomerDetailsReady(String info, String desc);
    }
}
