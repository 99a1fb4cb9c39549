// Stand-in for the app's backend: a Parse server (parse-server on PostgreSQL, files on disk, cloud code in
// cloud/main.js) at /parse, and the web services the app calls (web.js) at /web/<host>/<path>.
const path = require('path');
const express = require('express');
const {ParseServer} = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // the files adapter stores under ./files
const port = Number(process.env.PORT || 1337);

const parse = new ParseServer({
  appId: 'gardatec',
  masterKey: process.env.MASTER_KEY || 'gardatec-master',
  databaseURI: process.env.DATABASE_URI || 'postgres://gardatec:gardatec@localhost:5432/gardatec',
  serverURL: `http://localhost:${port}/parse`,
  cloud: path.join(__dirname, 'cloud/main.js'),
  filesAdapter: new FSFilesAdapter(),
  // The app creates its classes from the client, uploads the sign-up photo before the user exists,
  // and finds users by phone number without a session (reading username).
  allowClientClassCreation: true,
  fileUpload: {enableForPublic: true},
  enforcePrivateUsers: false,
  // The texted reset code is checked by the cloud functions alone: no other user reads it.
  protectedFields: {_User: {'*': ['email', 'resetCode']}},
  // Profile resets the signed-in user's password and carries on with the same session.
  revokeSessionOnPasswordReset: false,
});

// Event fields set on the server only (featured events, archiving) that the app's Event queries filter on. PostgreSQL
// answers a query naming a column that does not exist yet with no rows at all, so the columns are made at start.
const serverEventFields = {featured: 'Boolean', default: 'Boolean', featureTitle: 'String', featureBody: 'String',
  archived: 'Boolean', archivedForUsers: 'Array'};

async function addServerEventFields() {
  const schema = new Parse.Schema('Event');
  const current = await schema.get().catch(() => null);
  const missing = Object.keys(serverEventFields).filter(f => !current || !current.fields[f]);
  if (!missing.length) return;
  missing.forEach(f => schema.addField(f, serverEventFields[f]));
  await (current ? schema.update() : schema.save());
}

(async () => {
  await parse.start();
  const app = express();
  app.use('/parse', parse.app);
  app.use('/web', require('./web'));
  await new Promise(resolve => app.listen(port, '127.0.0.1', resolve));
  await addServerEventFields();
  console.log(`Parse server stand-in on http://localhost:${port}/parse`);
})().catch(e => {
  console.error(e);
  process.exit(1);
});
